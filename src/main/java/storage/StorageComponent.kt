package storage

import de.veltevan.appauthentication.authentication.models.OKPTokenHolder

/**
 * Storage of one auth session: the OKP tokens that its login wrote and its requests send.
 */
interface StorageComponent {
    val tokenHolder: OKPTokenHolder
}
