package de.veltevan.android.module.networkingwallet.core.datasources

import io.reactivex.Single
import de.veltevan.android.module.networkingwallet.core.model.BankModel

interface BankDatasource {

    /** !!!!!! DO NOT IMPLEMENT ANY OF FUNCTIONS IN THIS INTERFACE, YOU HAVE TO OVERRIDE THEM IN THE CLASS WHICH IMPLEMENTS [BankDatasource] !!!!!!*/

    fun getBankInfo(bankData: String?, caretIds: String?, rzbk: String?, husoId: String?): Single<List<BankModel>>

    /**
     * Implementations that do not override this get a result built from this exception rather than
     * a thrown one.
     */
    fun getAllBanks(): Single<List<BankModel>> = Single.error(Exception("Please provide a proper implementation for this method!"))
}
