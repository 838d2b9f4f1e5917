package de.evtavo.android.vrwallet;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric, which uses this class in place of the manifest's: Android
 * creates the manifest's content providers (Firebase and WorkManager come up through theirs)
 * before the application's onCreate, and Robolectric leaves that to the host. ML Kit's context is
 * a static that outlives each test's application and that its provider sets up only once, so it
 * is set up here unless an earlier test did. The device already holds its push token: Firebase's
 * token request can't reach its server here and would answer after the test that asked, into the
 * next one (start/AppStart starts without it).
 */
public class TestVRWalletApplication extends VRWalletApplication {

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                if (provider.name.equals(MlKitInitProvider.class.getName())) {
                    MlKitContext.initializeIfNeeded(this);
                    continue;
                }
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        new AppPreferencesDataSource(this).setCloudId("push-token");
    }
}
