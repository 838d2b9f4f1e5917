/*
 * Declares the conversion of a GvDataList into display list items.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataList;

import item.ListItem;

import java.util.List;

public interface SectionMapper {

    List<ListItem> getSections(GvDataList gvDataList);
}
