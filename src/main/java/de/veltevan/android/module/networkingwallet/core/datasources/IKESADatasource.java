/*
 * Participation check with the same signature as MenuServiceApi.isBankParticipating, answering
 * once with a Boolean or an error.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

import io.reactivex.Single;

public interface IKESADatasource {

    Single<Boolean> isBankParticipating(String blz, String service);
}
