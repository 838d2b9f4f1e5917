/*
 * Lets callers check for success without knowing the concrete response type.
 */
package de.belbenia.smartphone.android.common.service.data.response;

public interface ResponseOutcome {

    boolean isSuccessful();
}
