/*
 * Account-level calls; logout only signals completion or an error.
 */
package de.veltevan.android.module.networkingwallet.core.repositories;

import io.reactivex.Completable;

import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;

public interface AccountRepository {

    ServiceConfiguration getServiceConfiguration();

    Completable logout();
}
