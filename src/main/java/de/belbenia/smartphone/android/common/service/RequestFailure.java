/*
 * Checked exception with no message or cause; only the implicit no-arg constructor exists.
 */
package de.belbenia.smartphone.android.common.service;

public class RequestFailure extends Exception {
}
