/*
 * Declares the conversion of a reservation response into text list items for display.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.ListItem;

import java.util.List;

public interface TextMapper {

    List<ListItem> getTextItems(ReservationResponse reservationResponse);
}
