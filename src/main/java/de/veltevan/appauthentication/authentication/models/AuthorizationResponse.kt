package de.veltevan.appauthentication.authentication.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Either a code with an optional state, or a typed error; Parcelable so it can cross component
 * boundaries.
 */
sealed class AuthorizationResponse : Parcelable {
    @Parcelize
    data class Success(val code: String, val state: String?) : AuthorizationResponse()

    /**
     * Only the type is required; the other fields default to null.
     */
    @Parcelize
    data class Error(
        val error: Type,
        val errorDescription: String? = null,
        val errorUri: String? = null,
        val state: String? = null,
        val correlationId: String? = null,
    ) : AuthorizationResponse() {

        /**
         * Constant names are matched case-insensitively against the server's "error" field, so
         * renaming one changes which responses map to it.
         */
        enum class Type {
            /// Request auch URL falisch aufgebaut
            INVALID_REQUEST,
            /// anfragender client Falsch definiert
            UNAUTHORIZED_CLIENT,
            /// Authorization wurde abgelehnt
            ACCESS_DENIED,
            /// User durch request abgebrochen
            ACCESS_DENIED_USER_CANCELED,
            USER_CANCELED,
            /// User Login fehlgeschlagen
            ACCESS_DENIED_SESSION_TIMEOUT,
            /// Code nicht mehr gültig
            INVALID_GRANT,
            /// Token ungültig
            INVALID_TOKEN,
            /// Server weiß nicht wie auzzureagieren
            UNSUPPORTED_RESPONSE_TYPE,
            /// Scope gibt es nicht
            INVALID_SCOPE,
            /// Serverfehler
            SERVER_ERROR,
            /// Internerfehler
            INTERNAL_SERVER_ERROR,
            /// Service nicht da/gestört
            SERVICE_TEMPORARILY_UNAVAILABLE,
            /// Temporär nicht verfügbar
            TEMPORARILY_UNAVAILABLE,
            /// vermutlich request falsch (4xx)
            CLIENT_ERROR,
            /// Encap meint wiederholbar
            RECOVERABLE_BINDING_ERROR,
            /// Encap meint nicht wiederholbar
            UNRECOVERABLE_BINDING_ERROR,
            /// Netzwerkverbindung nicht hergestellt werden
            NETWORK_ERROR,
            /// cas token nicht prüfbar
            CAS_TOKEN_CHECK_FAILED,
            /// sonstige Fehler
            OTHER
        }
    }
}
