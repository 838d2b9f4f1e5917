/*
 * Lets network failures caused by missing connectivity be caught as IOException, with a fixed
 * user-facing message.
 */
package de.veltevan.apputils;

import java.io.IOException;

public final class NoConnectivityException extends IOException {

    public NoConnectivityException() {

        super("No network available, please check your WiFi or Data connection");
    }
}
