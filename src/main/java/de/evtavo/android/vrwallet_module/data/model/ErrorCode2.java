/*
 * Two plain error constants with no fields or behaviour attached.
 */
package de.evtavo.android.vrwallet_module.data.model;

public enum ErrorCode2 {
    BAD_REQUEST,
    CLIENTID_UNKNOWN
}
