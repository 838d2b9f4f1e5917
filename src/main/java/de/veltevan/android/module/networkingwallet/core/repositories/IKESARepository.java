/*
 * Emits whether the given bank code and IBAN take part.
 */
package de.veltevan.android.module.networkingwallet.core.repositories;

import io.reactivex.Single;

public interface IKESARepository {

    Single<Boolean> isParticipating(final String bankCode, final String inputIban);
}
