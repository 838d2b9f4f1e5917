/*
 * Describes each wallet error screen as a fixed enum constant holding string and drawable resource
 * ids plus flags for its buttons. The payment and TAN constants can be reached from remote codes
 * through getErrorByErrorMessageId, which falls back to TECHNICAL_ERROR. Omitted parameters take
 * their defaults: no secondary button, no cards-overview link, no retry. Only titleResId and
 * buttonSecondaryTextResId may be null, so a screen must handle a missing title.
 * extraTextParameter starts as null on every constant and is the only mutable field; each constant
 * is one shared instance, so a value set on it stays for every later use until set again.
 */
package de.evtavo.android.vrwallet_module.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds2
import app.resources3.ResourceIds

/**
 * List of errors
 * @param titleResId - errors title
 * @param textResId - short explanation text
 * @param iconResId - icon describing the error
 * @param buttonMainTextResId - Text for the main button
 * @param buttonSecondaryTextResId - Text for the secondary button if exists
 * @param showCardsOverview - indicates if a button should direct to cards overview
 * @param hasRetry - indicates if a retry button should be shown
 */
enum class WalletErrorType(
    @StringRes val titleResId: Int?,
    @StringRes val textResId: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val buttonMainTextResId: Int,
    @StringRes val buttonSecondaryTextResId: Int? = null,
    val showCardsOverview: Boolean = false,
    val hasRetry: Boolean = false,
    // any possible dynamic text parameters
    var extraTextParameter: String? = null
) {
    //region GENERAL ERRORS
    TECHNICAL_ERROR(
        ResourceIds.technical_error_title,
        ResourceIds.technical_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = false
    ),

    //endregion

    //region PAYMENT/REMOTE PAYMENT ERRORS
    REMOTE_PAYMENT_CARD_NOT_SUPPORTED(
        null,
        ResourceIds.remote_payment_card_not_supported_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_retry,
        showCardsOverview = false,
        hasRetry = true
    ),
    /**
     * Shares the null title, retry button and hasRetry=true with REMOTE_PAYMENT_CARD_NOT_SUPPORTED
     * and differs only in text. REMOTE_PAYMENT_DENIED_NO_AUTHORIZATION_57 reuses that same text.
     */
    REMOTE_PAYMENT_GIROCARD_CHECK_FAILED(
        null,
        ResourceIds.remote_payment_girocard_check_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_retry,
        showCardsOverview = false,
        hasRetry = true
    ),
    /**
     * Same layout as the two entries above: body text only, the retry label on the main button,
     * retry enabled and no cards-overview link.
     */
    REMOTE_PAYMENT_REGISTERING_FAILED_MISSING_DATA(
        null,
        ResourceIds.remote_payment_registering_failed_missing_data_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_retry,
        showCardsOverview = false,
        hasRetry = true
    ),

    /**
     * Unlike the untitled remote-payment errors above, this one shows general_error_title and
     * offers only the main button, with neither retry nor cards overview.
     */
    REMOTE_PAYMENT_NO_PARTICIPATION(
        ResourceIds.general_error_title,
        ResourceIds.remote_payment_no_participation_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = false
    ),

    // Error code: 05
    REMOTE_PAYMENT_DENIED_CARD_DENIED_05(
        null,
        ResourceIds.remote_payment_denied_card_denied_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = false
    ),

    // Error codes: 13, 51
    REMOTE_PAYMENT_DENIED_LIMIT_13_51(
        ResourceIds.remote_payment_denied_limit_title,
        ResourceIds.remote_payment_denied_limit_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main_alternative,
        showCardsOverview = false,
        hasRetry = true
    ),

    // Error code: 15
    REMOTE_PAYMENT_DENIED_CREDIT_CARD_NOT_SUPPORTED_15(
        ResourceIds.remote_payment_denied_credit_card_not_supported_title,
        ResourceIds.remote_payment_card_not_supported_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main_alternative,
        showCardsOverview = false,
        hasRetry = true
    ),

    // Error code: 30
    REMOTE_PAYMENT_DENIED_FORMAT_30(
        null,
        ResourceIds.remote_payment_denied_format_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = true,
        hasRetry = false
    ),

    // Error code: 33
    REMOTE_PAYMENT_DENIED_CARD_EXPIRED_33(
        ResourceIds.remote_payment_denied_card_expired_title,
        ResourceIds.remote_payment_denied_card_expired_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main_alternative,
        showCardsOverview = false,
        hasRetry = true
    ),

    // Error code: 57
    REMOTE_PAYMENT_DENIED_NO_AUTHORIZATION_57(
        ResourceIds.remote_payment_denied_no_authorization_title,
        ResourceIds.remote_payment_girocard_check_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main_alternative,
        showCardsOverview = false,
        hasRetry = true
    ),

    // Error code: 62
    REMOTE_PAYMENT_DENIED_CARD_SUSPENDED_62(
        ResourceIds.remote_payment_denied_card_suspended_title,
        ResourceIds.remote_payment_denied_card_suspended_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = true
    ),

    // Error code: 101
    REMOTE_PAYMENT_DENIED_PAYMENT_NOT_AVAILABLE_101(
        ResourceIds.remote_payment_denied_payment_not_available_title,
        ResourceIds.remote_payment_denied_payment_not_available_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = true,
        hasRetry = false
    ),

    // Error code: 102
    REMOTE_PAYMENT_TECHNICAL_ERROR_102(
        ResourceIds.remote_payment_technical_error_title,
        ResourceIds.remote_payment_technical_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = true,
        hasRetry = false
    ),

    /**
     * A titled entry that pairs error_button_retry with hasRetry=true, so the retry action is both
     * labelled and enabled.
     */
    REMOTE_PAYMENT_ANSWER_NOT_SENT_TO_SERVER(
        ResourceIds.remote_payment_answer_not_sent_title,
        ResourceIds.remote_payment_answer_not_sent_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_retry,
        showCardsOverview = false,
        hasRetry = true
    ),

    /**
     * Relies on every default: no title, no secondary button, no retry and no cards-overview link,
     * which leaves error_button_main as the only action.
     */
    REMOTE_PAYMENT_CANCELATION_NOT_SENT_TO_SERVER(
        null,
        ResourceIds.remote_payment_cancelation_not_sent_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Sets showCardsOverview=true without retry, like the denial entries for codes 30, 101 and
     * 102. No constant in this enum sets both showCardsOverview and hasRetry to true.
     */
    REMOTE_PAYMENT_CANCELLED(
        ResourceIds.remote_payment_cancelled_title,
        ResourceIds.remote_payment_cancelled_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = true,
        hasRetry = false
    ),

    //region USECASE ERRORS

    REMOTE_PAYMENT_PHYSICAL_CARD_EXPIRED(
        ResourceIds.remote_payment_physical_card_expired_title,
        ResourceIds.remote_payment_physical_card_expired_text,
        DrawableIds2.ic_error,
        ResourceIds.remote_payment_physical_card_expired_button
    ),

    /**
     * Titled retry case: the main button carries error_button_retry, hasRetry is true and the
     * cards overview stays off.
     */
    REMOTE_PAYMENT_READ_PHYSICAL_CARD_FAILED(
        ResourceIds.remote_payment_read_physical_card_failed_title,
        ResourceIds.remote_payment_read_physical_card_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_retry,
        showCardsOverview = false,
        hasRetry = true
    ),

    /**
     * Shares general_error_title with REMOTE_PAYMENT_NO_PARTICIPATION, AUTHENTICATION_ERROR and
     * BIOMETRICS_FAILED_AUTHENTICATION. Unlike those three, it links to the cards overview.
     */
    REMOTE_PAYMENT_PRE_REGISTRATION_FAILED(
        ResourceIds.general_error_title,
        ResourceIds.remote_payment_pre_registration_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = true,
        hasRetry = false
    ),

    /**
     * The first remote-payment entry to use default_error_title, which most of the API entries
     * below also use. All of its flags stay at their defaults.
     */
    REMOTE_PAYMENT_NO_SERVICE(
        ResourceIds.default_error_title,
        ResourceIds.remote_payment_no_service_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Has the same title, icon, button and default flags as REMOTE_PAYMENT_NO_SERVICE; only the
     * body text tells the two apart.
     */
    REMOTE_PAYMENT_NO_VALID_GIROCARD_SELECTED(
        ResourceIds.default_error_title,
        ResourceIds.remote_payment_no_valid_girocard_selected_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Uses its own main-button text instead of a shared error_button_* label, and enables retry.
     */
    REMOTE_PAYMENT_QR_CODE_INVALIDE(
        ResourceIds.remote_payment_qr_code_invalid_title,
        ResourceIds.remote_payment_qr_code_invalid_text,
        DrawableIds2.ic_error,
        ResourceIds.remote_payment_qr_code_invalid_button,
        showCardsOverview = false,
        hasRetry = true
    ),

    /**
     * Has its own title and text like the QR code entry, but it uses the shared error_button_main
     * and keeps retry off by default.
     */
    REMOTE_PAYMENT_SHORT_CODE_INVALIDE(
        ResourceIds.remote_payment_short_code_invalid_title,
        ResourceIds.remote_payment_short_code_invalid_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),
    //endregion
    // endregion

    //region AUTHENTICATION ERRORS
    AUTHENTICATION_ERROR(
        ResourceIds.general_error_title,
        ResourceIds.authentication_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),
    //endregion

    //region BIOMETRIC ERRORS
    BIOMETRICS_DEACTIVATED(
        ResourceIds.biometrics_deactivated_title,
        ResourceIds.biometrics_deactivated_text,
        DrawableIds2.ic_error_alternative,
        ResourceIds.biometrics_deactivated_button,
        buttonSecondaryTextResId = ResourceIds.error_button_secondary
    ),
    /**
     * Uses the plain ic_error icon and error_button_main with all defaults. This sets it apart
     * from BIOMETRICS_DEACTIVATED and the two unknown-reason entries, which add a secondary
     * button.
     */
    BIOMETRICS_FAILED_AUTHENTICATION(
        ResourceIds.general_error_title,
        ResourceIds.biometrics_failed_authentication_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),
    /**
     * The login and registration too-many-attempts entries share
     * biometrics_too_many_attempts_title and differ only in their text resource.
     */
    BIOMETRICS_FAILED_TOO_MANY_ATTEMPTS_LOGIN(
        ResourceIds.biometrics_too_many_attempts_title,
        ResourceIds.biometrics_too_many_attempts_login_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),
    /**
     * Differs from the login variant only in its body text.
     */
    BIOMETRICS_FAILED_TOO_MANY_ATTEMPTS_REGISTRATION(
        ResourceIds.biometrics_too_many_attempts_title,
        ResourceIds.biometrics_too_many_attempts_registration_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),
    /**
     * The only too-many-attempts variant with a title of its own instead of the shared one.
     */
    BIOMETRICS_FAILED_TOO_MANY_ATTEMPTS_SETTINGS_CHANGE(
        ResourceIds.biometrics_too_many_attempts_settings_change_title,
        ResourceIds.biometrics_too_many_attempts_settings_change_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),
    /**
     * In this enum, each of the five constants using ic_error_alternative also sets
     * buttonSecondaryTextResId, and the reverse holds too. Here the main label is
     * error_button_main_alternative.
     */
    BIOMETRICS_FAILED_UNKNOWN_REASON(
        ResourceIds.biometrics_unknown_reason_title,
        ResourceIds.biometrics_unknown_reason_text,
        DrawableIds2.ic_error_alternative,
        ResourceIds.error_button_main_alternative,
        buttonSecondaryTextResId = ResourceIds.error_button_secondary
    ),
    /**
     * Reuses biometrics_unknown_reason_text, icon and both buttons from
     * BIOMETRICS_FAILED_UNKNOWN_REASON, differing only in the title.
     */
    BIOMETRICS_FAILED_UNKNOWN_REASON_SETTINGS_CHANGE(
        ResourceIds.biometrics_unknown_reason_settings_change_title,
        ResourceIds.biometrics_unknown_reason_text,
        DrawableIds2.ic_error_alternative,
        ResourceIds.error_button_main_alternative,
        buttonSecondaryTextResId = ResourceIds.error_button_secondary
    ),
    //endregion

    //region API ERRORS
    CHANGE_CVMMODE_UNSUCCESSFUL(
        ResourceIds.default_error_title,
        ResourceIds.change_cvm_mode_unsuccessful_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Like CHANGE_CVMMODE_UNSUCCESSFUL, it takes default_error_title, ic_error, error_button_main
     * and all default flags. Most API entries below follow this pattern and differ only by their
     * text resource.
     */
    CHANGE_PASSWORD_FAILED(
        ResourceIds.default_error_title,
        ResourceIds.change_password_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Shares title, icon and button with CHANGE_PASSWORD_FAILED; only the body text distinguishes
     * the two.
     */
    CHANGE_PASSWORD_WRONG(
        ResourceIds.default_error_title,
        ResourceIds.change_password_wrong_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Plain API entry with the generic title and main button only.
     */
    CHOOSE_CARD_FAILED(
        ResourceIds.default_error_title,
        ResourceIds.choose_card_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Same layout as CHOOSE_CARD_FAILED, with a separate text resource.
     */
    CHOOSE_CARD_NO_PRODUCTS(
        ResourceIds.default_error_title,
        ResourceIds.choose_card_no_products_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * One of the few API entries that uses its own title resource instead of default_error_title.
     */
    LOGIN_FAILED_INACTIVE_TAN(
        ResourceIds.login_failed_inactive_tan_title,
        ResourceIds.login_failed_inactive_tan_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Unlike NO_CONNECTION, this network entry adds a secondary button and uses the alternative
     * icon and main label.
     */
    DEFAULT_NETWORK_ERROR(
        ResourceIds.default_error_title,
        ResourceIds.default_network_error_text,
        DrawableIds2.ic_error_alternative,
        ResourceIds.error_button_main_alternative,
        buttonSecondaryTextResId = ResourceIds.error_button_secondary
    ),

    /**
     * Not the fallback of getErrorByErrorMessageId; unmatched codes there resolve to
     * TECHNICAL_ERROR instead.
     */
    DEFAULT_ERROR(
        ResourceIds.default_error_title,
        ResourceIds.default_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout; no retry is offered, so the main button is the only action.
     */
    DELETE_CREDITCARD_UNSUCCESSFUL(
        ResourceIds.default_error_title,
        ResourceIds.delete_creditcard_unsuccessful_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource.
     */
    EMPTY_BODY(
        ResourceIds.default_error_title,
        ResourceIds.empty_body_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout; every flag is at its default.
     */
    FIRST_PIN_NOT_CHANGED(
        ResourceIds.default_error_title,
        ResourceIds.first_pin_not_changed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource and no retry.
     */
    INIT_CPCLIENT_FAILED(
        ResourceIds.default_error_title,
        ResourceIds.init_cp_client_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout; only the text differs from the neighbouring API entries.
     */
    LOAD_PRODUCTS_FAILED(
        ResourceIds.default_error_title,
        ResourceIds.load_products_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource.
     */
    NO_BANKING_PACKAGE(
        ResourceIds.default_error_title,
        ResourceIds.no_banking_package_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout; no secondary button or retry.
     */
    NO_CLOUDID_AVAILABLE(
        ResourceIds.default_error_title,
        ResourceIds.no_cloud_id_available_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Keeps the plain layout with the main button only, in contrast to DEFAULT_NETWORK_ERROR.
     */
    NO_CONNECTION(
        ResourceIds.default_error_title,
        ResourceIds.no_connection_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Same layout as NO_GIROCARD_ORDER_DETAILS_AFTER_CONFIRM, with a credit-card text resource.
     */
    NO_CREDITCARD_ORDER_DETAILS_AFTER_CONFIRM(
        ResourceIds.default_error_title,
        ResourceIds.no_creditcard_order_details_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Shows the same no_document_text as NO_ACCOUNT_NO_DOCUMENT, but with a title of its own.
     */
    NO_DOCUMENT(
        ResourceIds.no_document_title,
        ResourceIds.no_document_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Same body text as NO_DOCUMENT, shown under the generic default_error_title instead.
     */
    NO_ACCOUNT_NO_DOCUMENT(
        ResourceIds.default_error_title,
        ResourceIds.no_document_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Same layout as the credit-card order-details entry, with its own text.
     */
    NO_GIROCARD_ORDER_DETAILS_AFTER_CONFIRM(
        ResourceIds.default_error_title,
        ResourceIds.no_girocard_order_details_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with the main button only.
     */
    NO_PDF_VIEWER(
        ResourceIds.default_error_title,
        ResourceIds.no_pdf_viewer_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource.
     */
    NO_RESTORABLE_CARDS(
        ResourceIds.default_error_title,
        ResourceIds.no_restorable_cards_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Same layout as ORDER_CREDITCARD_FAILED; only the text differs.
     */
    ORDER_GIROCARD_FAILED(
        ResourceIds.default_error_title,
        ResourceIds.order_girocard_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource.
     */
    ORDER_CREDITCARD_FAILED(
        ResourceIds.default_error_title,
        ResourceIds.order_creditcard_failed_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Has its own title but no retry or secondary action, so the main button is the only way out.
     */
    PIN_BLOCKED(
        ResourceIds.pin_blocked_title,
        ResourceIds.pin_blocked_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Same layout as RESTORE_UNSUCCESSFUL; only the text resource differs.
     */
    RESTORE_FAILED_NETWORK(
        ResourceIds.default_error_title,
        ResourceIds.restore_failed_network_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource.
     */
    RESTORE_UNSUCCESSFUL(
        ResourceIds.default_error_title,
        ResourceIds.restore_unsuccessful_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * The five SSL entries share title, icon, button and flags and differ only in text.
     * getErrorByErrorMessageId maps none of them.
     */
    SSL_UNTRUSTED(
        ResourceIds.default_error_title,
        ResourceIds.ssl_untrusted_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * SSL entry with its own text resource.
     */
    SSL_EXPIRED(
        ResourceIds.default_error_title,
        ResourceIds.ssl_expired_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * SSL entry with its own text resource.
     */
    SSL_IDMISMATCH(
        ResourceIds.default_error_title,
        ResourceIds.ssl_id_mismatch_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * SSL entry with its own text resource.
     */
    SSL_NOTYETVALID(
        ResourceIds.default_error_title,
        ResourceIds.ssl_not_yet_valid_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * The generic SSL entry, laid out like the other four SSL entries.
     */
    SSL_DEFAULT(
        ResourceIds.default_error_title,
        ResourceIds.ssl_default_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout with its own text resource.
     */
    TERMINATE_GIROCARD_UNSUCCESSFUL(
        ResourceIds.default_error_title,
        ResourceIds.terminate_girocard_unsuccessful_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Generic layout; no retry or cards overview.
     */
    UPDATE_CARDS_UNSUCCESSFUL(
        ResourceIds.default_error_title,
        ResourceIds.update_cards_unsuccessful_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Titled, with the alternative icon, error_button_retry as the main label and a secondary
     * button. hasRetry and showCardsOverview stay at their defaults.
     */
    USER_ID_NOT_MATCHING(
        ResourceIds.user_id_not_matching_title,
        ResourceIds.user_id_not_matching_text,
        DrawableIds2.ic_error_alternative,
        ResourceIds.error_button_retry,
        buttonSecondaryTextResId = ResourceIds.error_button_secondary
    ),
    //endregion

    //region BANK SEARCH ERROR
    BANK_NOT_MATCHING(
        ResourceIds.bank_not_matching_title,
        ResourceIds.bank_not_matching_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main
    ),

    /**
     * Untitled like the remote-payment failures at the top, with the retry label and
     * hasRetry=true.
     */
    BANK_SEARCH_PARTICIPATION_FAILURE(
        null,
        ResourceIds.bank_search_participation_failure_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_retry,
        showCardsOverview = false,
        hasRetry = true
    ),
    //endregion

    //region TAN_ERRORS

    // Error code: 103
    BESTELLUNG_TAN_REMOTE_ERROR_103(
        ResourceIds.bestellung_tan_remote_error_title,
        ResourceIds.bestellung_tan_remote_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = false
    ),

    // Error code: 104
    WIEDERHERSTELLUNG_TAN_REMOTE_ERROR_104(
        ResourceIds.wiederherstellung_tan_remote_error_title,
        ResourceIds.wiederherstellung_tan_remote_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = false
    ),

    // Error code: 105
    DIGITALISIERUNG_TAN_REMOTE_ERROR_105(
        ResourceIds.digitalisierung_tan_remote_error_title,
        ResourceIds.digitalisierung_tan_remote_error_text,
        DrawableIds2.ic_error,
        ResourceIds.error_button_main,
        showCardsOverview = false,
        hasRetry = false
    )
    //endregion

}
