package item;

/**
 * A row with a title and a subtitle beneath it.
 */
public class DetailItem implements ListItem {
    private final String title;
    private final String subtitle;

    public DetailItem(final String title, final String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
