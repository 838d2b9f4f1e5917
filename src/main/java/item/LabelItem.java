package item;

/**
 * A heading or hint shown as a label.
 */
public class LabelItem implements ListItem {
    private final String text;

    public LabelItem(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
