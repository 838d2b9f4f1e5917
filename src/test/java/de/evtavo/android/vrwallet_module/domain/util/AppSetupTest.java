/*
 * Checks three start-up helpers under Robolectric: AppVersionInfo falling back to a resource
 * version name, SSLPinningConfig switching pinning off when its file is absent, and
 * BankCodeFormatter trimming a bank code.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionNameFallsBackToTheResourceWhenTheManifestHasNone() {
        // Setting versionName to null in the shadow package manager forces init onto its fallback,
        // which the assert expects to yield 1.0.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = null;
        AppVersionInfo.init(context);
        assertEquals(context.getPackageName(), AppVersionInfo.getPackageName());
        assertEquals("1.0", AppVersionInfo.getVersionName());
    }

    @Test
    public void missingPinningFileTurnsPinningOffWithoutCrashing() {
        SSLPinningConfig.init(context);
        SSLPinningConfig config = SSLPinningConfig.getInstance();
        assertFalse(config.isPinningEnabled());
        // With pinning off, any host gets an empty pin array rather than null, and the list of
        // pinned URLs is empty too.
        assertEquals(0, config.getPins("banking.example.org").length);
        assertEquals(0, config.getPinnedUrls().size());
    }

    @Test
    public void releaseBuildsOnlyTrimTheBankCode() {
        // Only the outer spaces go; case and the hyphen stay as typed.
        assertEquals("r12345-x", BankCodeFormatter.INSTANCE.normalizeBankCode(" r12345-x "));
    }
}
