package item;

/**
 * A block of plain text, such as the challenge's overall text.
 */
public class TextItem implements ListItem {
    private final String text;

    public TextItem(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
