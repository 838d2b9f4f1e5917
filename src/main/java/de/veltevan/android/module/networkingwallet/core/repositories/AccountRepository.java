package de.veltevan.android.module.networkingwallet.core.repositories;

import bb.b_2;

import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;

/**
 * Account-level calls that are not tied to a specific card.
 */
public interface AccountRepository {

    ServiceConfiguration getServiceConfiguration();

    b_2 logout();
}
