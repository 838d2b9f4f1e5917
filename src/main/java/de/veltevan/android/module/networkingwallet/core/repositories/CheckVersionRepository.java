package de.veltevan.android.module.networkingwallet.core.repositories;

import bb.r_2;

import de.veltevan.android.module.networkingwallet.core.model.CheckVersionRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionResponseModel;

/**
 * Sends the request model and yields the server's version verdict.
 */
public interface CheckVersionRepository {

    r_2<CheckVersionResponseModel> checkVersion(final CheckVersionRequestModel request);
}
