/*
 * Version check at the core layer: takes a device id alongside the request model and yields
 * exactly one response model or an error.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

import io.reactivex.Single;

import de.veltevan.android.module.networkingwallet.core.model.CheckVersionRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionResponseModel;

public interface CheckVersionDatasource {

    Single<CheckVersionResponseModel> checkVersion(String deviceId, CheckVersionRequestModel checkVersionRequestModel);
}
