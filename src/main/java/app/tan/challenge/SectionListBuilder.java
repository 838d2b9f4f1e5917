/*
 * Flattens a GvDataList into a single list for display: the list heading comes first, then each
 * section's heading followed by its key/value pairs. Null headings and null collections are
 * skipped, and a null list yields an empty result.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataKeyValuePair;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataList;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataSection;

import item.DetailItem;
import item.LabelItem;
import item.ListItem;

import java.util.LinkedList;
import java.util.List;

public class SectionListBuilder implements SectionMapper {

    @Override
    public List<ListItem> getSections(GvDataList gvDataList) {
        List<ListItem> listItems = new LinkedList<ListItem>();
        if (gvDataList != null) {
            addHeading(gvDataList.getUeberschrift(), listItems);
            if (gvDataList.getGvDatenListe() != null) {
                for (GvDataSection gvDataSection : gvDataList.getGvDatenListe()) {
                    addSection(gvDataSection, listItems);
                }
            }
        }

        return listItems;
    }

    private static void addSection(final GvDataSection gvDataSection, final List<ListItem> listItems) {
        addHeading(gvDataSection.getUeberschrift(), listItems);
        if (gvDataSection.getGvDatenKeyValuePairs() != null) {
            for (GvDataKeyValuePair gvDataKeyValuePair : gvDataSection.getGvDatenKeyValuePairs()) {
                // Pairs with the key "Feld-Hinweis" are shown as a plain label of their value, and
                // the key itself is dropped.
                if ("Feld-Hinweis".equals(gvDataKeyValuePair.getKey())) {
                    listItems.add(new LabelItem(gvDataKeyValuePair.getValue()));
                } else {
                    // All other pairs keep both key and value, in the order the section returns
                    // them.
                    listItems.add(new DetailItem(gvDataKeyValuePair.getKey(), gvDataKeyValuePair.getValue()));
                }
            }
        }
    }

    private static void addHeading(final String heading, final List<ListItem> listItems) {
        if (heading != null) {
            listItems.add(new LabelItem(heading));
        }
    }
}
