package item;

import mode.InputMode;

/**
 * The smart TAN variants the user can switch between; each stands for one input mode.
 */
public enum TanType {
    SMARTTANPLUS_OPTIC(InputMode.OPTIC),
    SMARTTANPLUS_PHOTO(InputMode.PHOTO),
    SMARTTANPLUS_MANUEL(InputMode.MANUELL);

    private final InputMode inputMode;

    TanType(final InputMode inputMode) {
        this.inputMode = inputMode;
    }

    public InputMode getInputMode() {
        return inputMode;
    }
}
