/*
 * Retrofit contract that POSTs the request object, serialized by the configured converter, as the
 * body to a relative path, and emits the decoded CheckVersionResponse through an Observable.
 */
package de.veltevan.android.module.datasource.publicapis.api.versioncheck;

import io.reactivex.Observable;

import de.veltevan.android.module.datasource.publicapis.api.model.CheckVersionRequest;
import de.veltevan.android.module.datasource.publicapis.api.model.CheckVersionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionCheckApi {

    @POST("json/public/appversionpruefen")
    Observable<CheckVersionResponse> checkVersion(@Body CheckVersionRequest checkVersionRequestModel);
}
