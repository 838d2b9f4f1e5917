package de.veltevan.android.module.networkingwallet.core.repositories;

import bb.r_2;

/**
 * Participation check keyed by bank code together with an IBAN.
 */
public interface IKESARepository {

    r_2<Boolean> isParticipating(final String bankCode, final String inputIban);
}
