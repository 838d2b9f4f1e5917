package contract;

import item.ListItem;

import listitems.MenuOption;

import java.util.List;

/**
 * The TAN input screen as its presenter sees it.
 */
public interface InputTanView {
    void showTanItems(List<ListItem> items);

    void showOptions(List<MenuOption> menuItems);

    void showMessage(String message);

    /**
     * Asks to confirm the abort with this message; the answer goes to the presenter's
     * onDialogResult.
     */
    void showError(int resourceErrorMessage);

    void showProgress(String message);

    void hideProgress();

    void cancel();

    void returnResult(String tan, String gvKennung);

    /**
     * Opens the screen again with the TAN that another app delivered filled in.
     */
    void returnWithTan(String tan);
}
