package util;

import java.util.List;

/**
 * Joins message texts into one text for display, one text per line, in list order.
 */
final class TextJoiner {

    private TextJoiner() {
    }

    static String join(List<String> texts) {
        return String.join("\n", texts);
    }
}
