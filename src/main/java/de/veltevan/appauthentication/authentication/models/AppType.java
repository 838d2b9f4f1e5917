/*
 * Holds a single app type; the trailing comma is legal in Java.
 */
package de.veltevan.appauthentication.authentication.models;

public enum AppType {

    DEVICE_BINDING_BANKING,
}
