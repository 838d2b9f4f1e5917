/*
 * Singleton whose getBuildType always reports the fixed string release.
 */
package de.evtavo.android.vrwallet_module.domain.util;

public final class BuildType {
  public static final BuildType INSTANCE = new BuildType();
  private BuildType() { }
  public final String getBuildType() {
    return "release";
  }
}
