/*
 * Contract with two lookups, each delivering one list of BankInfo or an error through a Single;
 * getConfig returns the BankSearchApiConfig in use.
 */
package de.veltevan.android.module.datasource.publicapis.api.banksearch;

import io.reactivex.Single;

import de.veltevan.android.module.datasource.publicapis.api.model.BankInfo;

import java.util.List;

public interface BankSearchApi {

    Single<List<BankInfo>> getAllBanks();

    Single<List<BankInfo>> getBankInfo(String qrCode, String bic, String city, String bankCode);

    BankSearchApiConfig getConfig();
}
