package item;

/**
 * One row of the TAN screen's list (text, label, photo, TAN input, ...). Each kind of row has its
 * own class and its own adapter delegate, which picks its rows by their class.
 */
public interface ListItem {
}
