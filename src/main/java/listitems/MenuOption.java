package listitems;

import item.TanType;

/**
 * An entry of the TAN screen's options menu: switches the challenge to another smart TAN type.
 */
public class MenuOption {
    private final int id;
    private final String title;
    private final TanType tanType;

    public MenuOption(final int id, final String title, final TanType tanType) {
        this.id = id;
        this.title = title;
        this.tanType = tanType;
    }

    /**
     * The menu item id this option is shown under.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TanType getTanType() {
        return tanType;
    }
}
