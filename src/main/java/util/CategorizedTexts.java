/*
 * Groups response message texts by category, so callers can fetch the texts of one or more
 * categories as a single string. loadResponses must run first; it keeps only messages whose
 * category was given to the constructor and replaces any earlier load. Lookups pass each
 * category's list through TextJoiner.join and return null when nothing matched.
 */
package util;

import de.belbenia.smartphone.android.common.service.data.response.ResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorizedTexts {
    private static final String[] allCategories = {"FEHLER", "HINWEIS", "INFO"};
    private static final String[] infoCategories = {"HINWEIS", "INFO"};
    private String[] categories;
    private Map<String, List<String>> textsByCategory;

    /**
     * The given categories act only as a filter during loading; with none given, loadResponses
     * keeps nothing.
     */
    public CategorizedTexts(String... categories2) {
        this.categories = categories2;
    }

    public String getText(String category) {
        List<String> strings;
        if (this.textsByCategory == null || (strings = this.textsByCategory.get(category)) == null) {
            return null;
        }
        return TextJoiner.join(strings);
    }

    /**
     * Example: with texts stored only under INFO, getTexts("FEHLER", "INFO") skips the null FEHLER
     * result and joins only the INFO string; if no named category has texts, the result is null
     * rather than an empty join.
     */
    public String getTexts(String firstCategory, String... otherCategories) {
        if (this.textsByCategory == null) {
            return null;
        }
        List<String> texts = new ArrayList<>(this.textsByCategory.size());
        String text = getText(firstCategory);
        if (text != null) {
            texts.add(text);
        }
        for (String category : otherCategories) {
            String text2 = getText(category);
            if (text2 != null) {
                texts.add(text2);
            }
        }
        if (texts.isEmpty()) {
            return null;
        }
        return TextJoiner.join(texts);
    }

    public void loadResponses(ResponseMessage[] responseMessages) {
        // Null or empty input clears earlier results, so later lookups return null.
        if (responseMessages == null || responseMessages.length <= 0) {
            this.textsByCategory = null;
            return;
        }
        Map<String, List<String>> map = new HashMap<>();
        for (ResponseMessage responseMessage : responseMessages) {
            String typeId = responseMessage.getKategorie();
            String[] strArr = this.categories;
            int i = 0;
            int length = strArr.length;
            while (true) {
                if (i >= length) {
                    break;
                }
                String category = strArr[i];
                // A message with a null category never matches, and each message is filed under at
                // most one category.
                if (category.equals(typeId)) {
                    List<String> values = map.get(category);
                    if (values == null) {
                        values = new ArrayList<>();
                        map.put(category, values);
                    }
                    values.add(responseMessage.getText());
                    break;
                } else {
                    i++;
                }
            }
        }
        // An empty map is stored as null, so lookups return early just as before any load.
        if (map.size() > 0) {
            this.textsByCategory = map;
        } else {
            this.textsByCategory = null;
        }
    }
}
