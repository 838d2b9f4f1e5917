/*
 * Serializable client profile filled through chained setters that each store one value and return
 * the same instance, for example new ClientProfile().clientId(id).status(s), and read back through
 * plain getters.
 */
package app.payments;

import java.io.Serializable;

public class ClientProfile implements Serializable {

    private String clientId;
    private String email;
    private String phonenumber;
    private String status;
    private String profileId;

    public ClientProfile clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ClientProfile email(String email) {
        this.email = email;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAvailable() {
        // True only for the exact, case-sensitive status "active"; status has to be set beforehand
        // because equals is called on it.
        return status.equals("active");
    }

    public ClientProfile phonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
        return this;
    }

    public ClientProfile profileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public ClientProfile status(String status) {
        this.status = status;
        return this;
    }

}
