/*
 * Checks findInstalledPackage, which picks the transaction app package installed on the device, by
 * registering packages in Robolectric's package manager one after another.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import java.util.NoSuchElementException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void findsTheInstalledTransactionAppInPriorityOrder() {
        // With none installed, the lookup throws NoSuchElementException rather than returning
        // null.
        assertThrows(NoSuchElementException.class, () -> PackageUtilsKtKt.findInstalledPackage(context));
        install("com.example.pvc_masterpass_transaction_tan.qa2");
        assertEquals("com.example.pvc_masterpass_transaction_tan.qa2", PackageUtilsKtKt.findInstalledPackage(context));
        // With both installed the beta package wins, so it ranks above qa2 in the lookup's order.
        install("com.example.pvc_masterpass_transaction_tan.beta");
        assertEquals("com.example.pvc_masterpass_transaction_tan.beta", PackageUtilsKtKt.findInstalledPackage(context));
    }
}
