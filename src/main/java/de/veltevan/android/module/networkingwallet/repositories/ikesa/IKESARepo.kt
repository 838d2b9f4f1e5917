/*
 * Repository that hands participation checks to an IKESADatasource, by default the API-backed
 * IKESADatasourceImpl, without caching or mapping.
 */
package de.veltevan.android.module.networkingwallet.repositories.ikesa

import de.veltevan.android.module.networkingwallet.core.datasources.IKESADatasource
import de.veltevan.android.module.networkingwallet.core.repositories.IKESARepository

/**
 * {@link IKESARepo} is the implementation of [IKESARepository].
 */
internal class IKESARepo(
    private val ikesaDatasource: IKESADatasource = IKESADatasourceImpl(),
) : IKESARepository {

    /**
     * The return type is inferred from the datasource as Single<Boolean>.
     */
    override fun isParticipating(rzbk: String, stage: String) =
        ikesaDatasource.isBankParticipating(rzbk, stage)
}
