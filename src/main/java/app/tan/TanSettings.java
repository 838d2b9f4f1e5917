package app.tan;

import java.io.Serializable;

import mode.InputMode;

/**
 * The user's TAN preferences: the smart TAN input mode chosen last, or null before any choice.
 */
public class TanSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private final InputMode inputMode;

    public TanSettings(final InputMode inputMode) {
        this.inputMode = inputMode;
    }

    public InputMode getInputMode() {
        return inputMode;
    }
}
