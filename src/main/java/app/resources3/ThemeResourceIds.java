package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Same naming rule as ResourceIds: 0x7F160001 equals 2132148225.
 */
public final class ThemeResourceIds {
  public static final int ID_7F160001;

  public static final int ID_7F160002;

  public static final int ID_7F160004;

  public static final int ID_7F160005;

  static {
    ID_7F160001 = 2132148225;
    ID_7F160002 = 2132148226;
    ID_7F160004 = 2132148228;
    ID_7F160005 = 2132148229;
  }

  // Names that the code reads, pointed at the resources that aapt links.
  public static final int settings = R.xml.settings;
}
