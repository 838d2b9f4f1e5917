/*
 * Describes the device through chained setters that each return this, then converts the result
 * into the payment library's DeviceInformation with the app version added.
 */
package de.evtavo.android.vrwallet_module.data.model;

import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;

public class DeviceInformation {

    private String androidVersion;
    private String deviceManufacturer;
    private String deviceModell;
    /**
     * Stays false until rooted(true) is called.
     */
    private boolean rooted;

    public DeviceInformation androidVersion(String androidVersion) {

        this.androidVersion = androidVersion;
        return this;
    }

    public DeviceInformation deviceManufacturer(String deviceManufacturer) {

        this.deviceManufacturer = deviceManufacturer;
        return this;
    }

    public DeviceInformation deviceModell(String deviceModell) {

        this.deviceModell = deviceModell;
        return this;
    }

    public app.payment.DeviceInformation extractDto() {

        // The int version code becomes a string, e.g. 2144 gives "2144". The version name comes
        // from AppVersionInfo unchanged, and androidVersion fills the API level field.
        app.payment.DeviceInformation deviceInformationModel = new app.payment.DeviceInformation()
                .deviceManufacturer(deviceManufacturer)
                .deviceModell(deviceModell)
                .androidVersionApiLevel(androidVersion)
                .payAppVersionCode(Integer.toString(AppVersionInfo.getVersionCode()))
                .payAppVersionName(AppVersionInfo.getVersionName()).rooted(rooted);

        return deviceInformationModel;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModell() {
        return deviceModell;
    }

    public boolean isRooted() {
        return rooted;
    }

    public DeviceInformation rooted(boolean rooted) {
        this.rooted = rooted;
        return this;
    }

    @Override
    public String toString() {

        // Includes every field and quotes the strings, e.g. deviceManufacturer: 'Acme' -
        // deviceModell: 'X1' - androidVersion: '30' - rooted: false.
        return "deviceManufacturer: '" + deviceManufacturer + "' - deviceModell: '" + deviceModell + "' - androidVersion: '" + androidVersion + "' - rooted: " + rooted;
    }
}
