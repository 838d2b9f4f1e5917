package com.melnerio.android.cpclient;

/**
 * Error codes of the payment engine. The engine returns plain numbers that index values(), so the
 * order of these constants is the engine's numbering: 0 is success. The numbers of the other codes
 * follow the engine's own list; check them against it when the native library is linked.
 */
public enum CPError {
    ERROR_NONE,
    ERROR_GENERAL,
    ERROR_INVALID_DATA,
    ERROR_NO_NETWORK,
    ERROR_ALREADY_STARTED,
    ERROR_NOT_CPC_PUSH_NOTIFICATION,
    ERROR_CLIENT_INSTANCE_LOAD_FAILURE,
    ERROR_CRYPTO_DEVICE_BINDING_FAILED,
    ERROR_PAYMENT_TRANSACTION_FAILED_OUT_OF_TOKENS
}
