/*
 * Supplies storage and auth components, plus two network APIs: getNetworkComponent returns a
 * KreditkarteApi and getApi returns a GirokarteApi.
 */
package app.auth.session;

import api.girokarte.GirokarteApi;
import api.kreditkarte.KreditkarteApi;
import auth.AuthComponent;
import storage.StorageComponent;

public interface ComponentProvider {
    StorageComponent getStorageComponent();

    KreditkarteApi getNetworkComponent();

    AuthComponent getAuthComponent();

    GirokarteApi getApi();
}
