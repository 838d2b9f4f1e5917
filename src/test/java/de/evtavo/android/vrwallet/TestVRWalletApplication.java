package de.evtavo.android.vrwallet;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.robolectric.Robolectric;

import standin.PlayServicesStandIn;

/**
 * The application under Robolectric, which uses this class in place of the manifest's: Android
 * creates the manifest's content providers (Firebase and WorkManager come up through theirs)
 * before the application's onCreate, and Robolectric leaves that to the host. ML Kit's context is
 * a static that outlives each test's application and that its provider sets up only once, so it
 * is set up here unless an earlier test did. The device's Play services, which hand Firebase its
 * push tokens, are the stand-in PlayServicesStandIn: its package is installed with the permission
 * that Firebase checks for, and its token service listens for the requests.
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
        // Version 0: Firebase's Rpc asks a version below 12000000 by broadcast, which the stand-in serves.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = PlayServicesStandIn.PACKAGE;
        playServices.requestedPermissions = new String[] {PlayServicesStandIn.SEND_PERMISSION};
        shadowOf(getPackageManager()).installPackage(playServices);
        registerReceiver(new PlayServicesStandIn(), new IntentFilter(PlayServicesStandIn.TOKEN_REQUEST), RECEIVER_EXPORTED);
        super.onCreate();
    }
}
