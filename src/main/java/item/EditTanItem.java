package item;

/**
 * The row in which the user types the TAN: the confirm button's text and the input the field
 * starts with (null when there is none).
 */
public class EditTanItem implements ListItem {
    private final String buttonText;
    private final String initialInput;

    public EditTanItem(final String buttonText, final String initialInput) {
        this.buttonText = buttonText;
        this.initialInput = initialInput;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getInitialInput() {
        return initialInput;
    }
}
