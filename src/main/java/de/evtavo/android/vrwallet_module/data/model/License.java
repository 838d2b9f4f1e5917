package de.evtavo.android.vrwallet_module.data.model;

/**
 * One entry of assets/licenses.json: the name of a library and its license text. Gson fills the
 * fields by name.
 */
public class License {
    private String name;
    private String text;

    public String getText() {
        return text;
    }

    /**
     * The list row and the title of the detail screen show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
