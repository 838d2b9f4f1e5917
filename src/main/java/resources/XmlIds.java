package resources;

import de.evtavo.android.vrwallet_module.R;

/**
 * Resource ids under the names that the code reads; each points at the resource that aapt links.
 */
public final class XmlIds {
    private XmlIds() {}

    // Names that the code reads, pointed at the resources that aapt links.
    public static final int fragment_about = R.xml.fragment_about;
    public static final int fragment_help = R.xml.fragment_help;
}
