/*
 * Forwards bank-participation queries to the menu service API. By default the API comes from
 * PublicApisModuleImpl, so tests can pass in their own API.
 */
package de.veltevan.android.module.networkingwallet.repositories.ikesa

import io.reactivex.Single

import de.veltevan.android.module.datasource.publicapis.api.menu.MenuServiceApi
import de.veltevan.android.module.datasource.publicapis.di.PublicApisModuleImpl
import de.veltevan.android.module.networkingwallet.core.datasources.IKESADatasource

/**
 * Datasource for the IKESA implementation.
 */
internal class IKESADatasourceImpl(
    private val api: MenuServiceApi = PublicApisModuleImpl().getMenuServiceApi()
) : IKESADatasource {

    /**
     * Returns the API's Single unchanged, so any error comes straight from the API.
     */
    override fun isBankParticipating(rzbk: String, stage: String): Single<Boolean> =
        api.isBankParticipating(rzbk, stage)
}
