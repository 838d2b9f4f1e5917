/*
 * Holds one public list of License entries, null until assigned.
 */
package de.evtavo.android.vrwallet_module.data.model;

import java.util.List;

public class LicenseResponse {
    public List<License> licenses;
}
