/*
 * Single-method contract answering once with a Boolean, or an error, per blz and service pair.
 */
package de.veltevan.android.module.datasource.publicapis.api.menu;

import io.reactivex.Single;

public interface MenuServiceApi {

    Single<Boolean> isBankParticipating(String blz, String service);
}
