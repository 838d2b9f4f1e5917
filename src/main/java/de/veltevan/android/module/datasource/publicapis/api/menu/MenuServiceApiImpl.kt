/*
 * Answers whether a given rzbk takes part in the menu service on a chosen stage. The stage picks a
 * base URL, MenuServiceFactory builds a MenuApi for that URL, and HasMenuMapper turns the reply
 * into a Boolean Single.
 */
package de.veltevan.android.module.datasource.publicapis.api.menu

import de.veltevan.android.module.datasource.publicapis.mappers.HasMenuMapper
import io.reactivex.Single

class MenuServiceApiImpl : MenuServiceApi {

    /**
     * build runs on every call, so calls with different stages reach different hosts. The Single
     * errors if the mapped stream ends without an item.
     */
    override fun isBankParticipating(rzbk: String, stage: String): Single<Boolean> =
        MenuServiceFactory
            .build(getUrlForStage(stage))
            .isBankParticipating(rzbk)
            .map(HasMenuMapper::map)
            .singleOrError()

    private fun getUrlForStage(stage: String): String {
        // Matching is exact and case-sensitive, so "zka" or an empty stage falls to else and
        // yields the ETU URL.
        return when (stage) {
            "ITU" -> MENU_SERVICE_URL_ITU
            "SATU" -> MENU_SERVICE_URL_SATU
            "ZKA" -> MENU_SERVICE_URL_ZKA
            "ZMS" -> MENU_SERVICE_URL_ZMS
            else -> MENU_SERVICE_URL_ETU
        }
    }

    companion object {
        const val MENU_SERVICE_URL_ETU =
            "https://etu.menu.example/services_online/app/"
        const val MENU_SERVICE_URL_ITU =
            "https://itu.menu.example/services_online/app/"
        const val MENU_SERVICE_URL_SATU =
            "https://satu.menu.example/services_online/app/"
        const val MENU_SERVICE_URL_ZKA = "https://zka.menu.example/services_online/app/"
        const val MENU_SERVICE_URL_ZMS = "https://zms.menu.example/services_online/app/"
    }
}
