/*
 * Holds the fields shared by the girocard and credit card order requests. The fields are protected
 * so subclasses read them directly when building their models, and each stays null until its
 * setter is called.
 */
package de.evtavo.android.vrwallet_module.data.model;

public class BaseOrderRequest {

    protected String appVersion;

    protected String clientId;

    protected String cloudId;

    /**
     * Both subclasses' extractDTO methods dereference this, so set it before calling either of
     * them.
     */
    protected DeviceInformation deviceInformation;

    protected String registrationCode;

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setDeviceInformation(DeviceInformation deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }
}
