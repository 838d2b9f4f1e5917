/*
 * Read-only view of a bank record: every getter returns a String except one boolean flag and a map
 * of string pairs.
 */
package de.veltevan.android.module.datasource.publicapis.api.model;

import java.util.Map;

public interface BankInfo {

    String getBankleitzahl();

    String getBankname();

    String getOrt();

    String getBic();

    String getRzbk();

    String getDomain();

    String getStage();

    boolean getWurdeMigriert();

    Map<String, String> getMarken();
}
