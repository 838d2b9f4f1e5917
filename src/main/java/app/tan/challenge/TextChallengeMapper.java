/*
 * Always returns exactly one TextItem for a reservation. It uses gesamtText when that is
 * non-empty, and otherwise falls back to a resource string filled with the challenge's receiver
 * and time.
 */
package app.tan.challenge;

import android.content.Context;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.ListItem;
import item.TextItem;

import app.resources2.StringIds;

import java.util.LinkedList;
import java.util.List;

public class TextChallengeMapper implements TextMapper {

    private Context context;

    public TextChallengeMapper(Context context) {
        this.context = context;
    }

    @Override
    public List<ListItem> getTextItems(ReservationResponse reservationResponse) {
        List<ListItem> listItems = new LinkedList<ListItem>();

        String text = buildText(reservationResponse);
        listItems.add(new TextItem(text));

        return listItems;
    }

    private String buildText(final ReservationResponse reservationResponse) {
        // Requires a non-null challenge, since it is dereferenced directly.
        String gesamtText = reservationResponse.getChallenge().getGesamtText();
        // Unlike a null check alone, this also treats an empty gesamtText as missing.
        if ((gesamtText != null) && !gesamtText.isEmpty()) {
            return gesamtText;
        }

        return context.getString(StringIds.receiver_time_text,
                reservationResponse.getChallenge().getStrReceiver(),
                reservationResponse.getChallenge().getUhrzeit());
    }
}
