/*
 * Logout contract whose Completable signals only completion or an error, carrying no value.
 */
package de.veltevan.android.module.networkingwallet.core.datasources;

import io.reactivex.Completable;

public interface AccountDatasource {

    Completable logout();

}
