/*
 * Builds the numbered instruction steps shown for a reservation's TAN challenge, choosing the
 * steps by the configured input mode. A non-null gesamtText replaces all steps with a single
 * TextItem. Otherwise, manual mode lists fixed steps plus any non-empty text blocks, and every
 * other mode lists optic or photo steps plus the combined flicker text. A running counter numbers
 * the optional steps, so skipped blocks leave no gaps and the closing step always follows the last
 * item added.
 */
package app.tan.challenge;

import android.content.Context;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.DetailItem;
import item.ListItem;
import item.TextItem;

import app.resources2.StringIds;

import mode.InputMode;

import java.util.LinkedList;
import java.util.List;

public class ChallengeTextMapper implements TextMapper {

    private Context context;
    private InputMode inputMode;

    public ChallengeTextMapper(final Context context, final InputMode inputMode) {
        this.context = context;
        this.inputMode = inputMode;
    }

    @Override
    public List<ListItem> getTextItems(ReservationResponse reservationResponse) {
        List<ListItem> listItems = new LinkedList<ListItem>();
        // With no challenge, the result is an empty list rather than an exception.
        if (reservationResponse.getChallenge() == null) {
            return listItems;
        }

        String gesamtText = reservationResponse.getChallenge().getGesamtText();
        // Any non-null gesamtText wins, even an empty one, which then yields a TextItem with an
        // empty string.
        if (gesamtText != null) {
            listItems.add(new TextItem(gesamtText));
        } else {
            // A null inputMode fails this check and goes to addModeTexts, where it is handled as
            // photo mode.
            if (InputMode.MANUELL.equals(inputMode)) {
                addChallengeTexts(reservationResponse, listItems);
            } else {
                addModeTexts(reservationResponse, listItems, inputMode);
            }
        }

        return listItems;
    }

    private void addChallengeTexts(final ReservationResponse reservationResponse,
                                   final List<ListItem> listItems) {
        listItems.add(buildItem(1, StringIds.manual_step_one));
        listItems.add(buildItem(2, StringIds.manual_step_two));
        listItems.add(buildItem(3, StringIds.manual_step_three));

        // Optional blocks are numbered from 4. For example, if block 1 is empty and blocks 2 and 3
        // are set, they become steps 4 and 5 and the last step is 6. With no blocks, the last step
        // is 4.
        int i = 4;
        String textBaustein1 = reservationResponse.getChallenge().getTextBaustein1();
        if ((textBaustein1 != null) && (textBaustein1.length() > 0)) {
            listItems.add(new DetailItem(context.getString(StringIds.step_number, i), context.getString(StringIds.text_block_step, textBaustein1)));
            i++;
        }

        String textBaustein2 = reservationResponse.getChallenge().getTextBaustein2();
        if ((textBaustein2 != null) && (textBaustein2.length() > 0)) {
            listItems.add(new DetailItem(context.getString(StringIds.step_number, i), context.getString(StringIds.text_block_step, textBaustein2)));
            i++;
        }

        String textBaustein3 = reservationResponse.getChallenge().getTextBaustein3();
        if ((textBaustein3 != null) && (textBaustein3.length() > 0)) {
            listItems.add(new DetailItem(context.getString(StringIds.step_number, i), context.getString(StringIds.text_block_step, reservationResponse.getChallenge().getTextBaustein3())));
            i++;
        }

        listItems.add(buildItem(i, StringIds.manual_step_last));
    }

    private void addModeTexts(ReservationResponse reservationResponse, List<ListItem> listItems, InputMode inputMode) {
        // Every mode other than OPTIC, including null, gets the photo wording for the first two
        // steps.
        if (InputMode.OPTIC.equals(inputMode)) {
            listItems.add(buildItem(1, StringIds.optic_step_one));
            listItems.add(buildItem(2, StringIds.optic_step_two));
        } else {
            listItems.add(buildItem(1, StringIds.photo_step_one));
            listItems.add(buildItem(2, StringIds.photo_step_two));
        }

        listItems.add(buildItem(3, StringIds.scan_step_three));

        // The flicker text, if any, becomes step 4, which makes the final step either 4 or 5.
        int i = 4;
        String flickerText = buildFlickerText(reservationResponse);
        if (flickerText != null) {
            listItems.add(new DetailItem(context.getString(StringIds.step_number, i), flickerText));
            i++;
        }

        listItems.add(buildItem(i, StringIds.scan_step_last));
    }

    /**
     * Both texts come from resources, and the step label is formatted with the number.
     */
    private DetailItem buildItem(final int number,
                                 final int resource) {
        return new DetailItem(context.getString(StringIds.step_number, number), context.getString(resource));
    }

    /**
     * Combines the non-empty flicker text blocks into one text, or returns null if all are empty.
     */
    String buildFlickerText(final ReservationResponse reservationResponse) {
        String flickerTextBaustein1 = reservationResponse.getChallenge().getFlickerTextBaustein1();
        String flickerTextBaustein2 = reservationResponse.getChallenge().getFlickerTextBaustein2();
        String flickerTextBaustein3 = reservationResponse.getChallenge().getFlickerTextBaustein3();

        // Empty strings are turned into null so that the later checks treat them as absent.
        if ((flickerTextBaustein1 != null) && (flickerTextBaustein1.length() == 0)) {
            flickerTextBaustein1 = null;
        }

        if ((flickerTextBaustein2 != null) && (flickerTextBaustein2.length() == 0)) {
            flickerTextBaustein2 = null;
        }

        if ((flickerTextBaustein3 != null) && (flickerTextBaustein3.length() == 0)) {
            flickerTextBaustein3 = null;
        }

        // Present blocks are shifted left until they start at block 1. For example, ("", "B", "C")
        // becomes ("B", "C") and ("A", null, "C") becomes ("A", "C"). After this step, at most two
        // blocks remain unless all three were present.
        if ((flickerTextBaustein1 != null) && (flickerTextBaustein2 != null) && (flickerTextBaustein3 != null)) {
            return context.getString(StringIds.flicker_text_three_parts, flickerTextBaustein1, flickerTextBaustein2, flickerTextBaustein3);
        } else if (flickerTextBaustein1 == null) {
            if (flickerTextBaustein2 != null) {
                if (flickerTextBaustein3 != null) {
                    flickerTextBaustein1 = flickerTextBaustein2;
                    flickerTextBaustein2 = flickerTextBaustein3;
                    flickerTextBaustein3 = null;
                } else {
                    flickerTextBaustein1 = flickerTextBaustein2;
                    flickerTextBaustein2 = null;
                }
            } else if(flickerTextBaustein3 != null) {
                flickerTextBaustein1 = flickerTextBaustein3;
                flickerTextBaustein3 = null;
            } else {
                return null;
            }
        } else if ((flickerTextBaustein2 == null) && (flickerTextBaustein3 != null)) {
            flickerTextBaustein2 = flickerTextBaustein3;
            flickerTextBaustein3 = null;
        }

        // Only blocks 1 and 2 are read here, because any third value was either handled above or
        // moved left.
        if (flickerTextBaustein2 == null) {
            return context.getString(StringIds.flicker_text_one_part, flickerTextBaustein1);
        } else {
            return context.getString(StringIds.flicker_text_two_parts, flickerTextBaustein1, flickerTextBaustein2);
        }
    }
}
