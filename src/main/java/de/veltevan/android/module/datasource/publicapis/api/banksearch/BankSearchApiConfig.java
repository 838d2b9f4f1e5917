package de.veltevan.android.module.datasource.publicapis.api.banksearch;

/**
 * Supplies the build type to the bank search implementation.
 */
public interface BankSearchApiConfig
{
    /**
     * Returns string representation of Build Type of Application.
     */
    String getBuildType();
}
