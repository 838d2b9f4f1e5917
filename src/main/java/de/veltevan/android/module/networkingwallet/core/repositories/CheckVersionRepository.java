/*
 * Sends a version check request and emits the server's answer once, or an error, through a Single.
 */
package de.veltevan.android.module.networkingwallet.core.repositories;

import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.CheckVersionRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionResponseModel;

public interface CheckVersionRepository {

    Single<CheckVersionResponseModel> checkVersion(final CheckVersionRequestModel request);
}
