/*
 * Single access point to the networking setup and to one repository for each area: accounts,
 * banks, version checks, IKESA, Paydirect, girocards, credit cards and login.
 */
package de.veltevan.android.module.networkingwallet.core.di;

import de.veltevan.android.module.networkingwallet.core.model.ServiceConfiguration;
import de.veltevan.android.module.networkingwallet.core.repositories.AccountRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.BankRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.CheckVersionRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.CreditcardRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.GirocardRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.IKESARepository;
import de.veltevan.android.module.networkingwallet.core.repositories.LoginRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.PaydirectRepository;

public interface NetworkingModule {

    /**
     * AccountRepository, CreditcardRepository and GirocardRepository each expose a
     * ServiceConfiguration of their own; the shown code does not tie them to this one.
     */
    ServiceConfiguration getConfiguration();

    AccountRepository getAccountRepository();

    BankRepository getBankRepository();

    CheckVersionRepository getCheckVersionRepository();

    IKESARepository getIKESARepository();

    PaydirectRepository getPaydirectRepository();

    GirocardRepository getGirocardRepository();

    CreditcardRepository getCreditcardRepository();

    LoginRepository getLoginRepository();
}
