package optionsmenu;

import android.view.Menu;
import android.view.MenuItem;

import listitems.MenuOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the options menu from a list of options and finds the option behind a selected item.
 */
public class OptionsMenuHelper {
    private final List<MenuOption> shownOptions = new ArrayList<MenuOption>();

    /**
     * Replaces the menu's items with one item per option, in list order. A null list empties
     * the menu.
     */
    public void prepareMenu(final Menu menu, final List<MenuOption> options) {
        menu.clear();
        shownOptions.clear();
        if (options == null) {
            return;
        }
        int order = 0;
        for (MenuOption option : options) {
            menu.add(Menu.NONE, option.getId(), order++, option.getTitle())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            shownOptions.add(option);
        }
    }

    /**
     * Returns null when no shown option has this item id.
     */
    public MenuOption findOption(final int itemId) {
        for (MenuOption option : shownOptions) {
            if (option.getId() == itemId) {
                return option;
            }
        }
        return null;
    }
}
