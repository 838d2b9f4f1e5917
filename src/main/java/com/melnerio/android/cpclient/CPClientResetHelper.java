package com.melnerio.android.cpclient;

/**
 * Constructed for its side effect: the shared client state goes back to not initialized, so the
 * next client starts from the beginning.
 */
class CPClientResetHelper {

    CPClientResetHelper() {
        CPClientImpl2.initialized = false;
    }
}
