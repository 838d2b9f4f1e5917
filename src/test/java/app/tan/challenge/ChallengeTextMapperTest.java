/*
 * Builds the challenge step rows with ChallengeTextMapper and checks the list it returns. The
 * reservation comes from a JSON challenge fragment that Gson parses. The steps helper wraps the
 * given members in a challenge object, so each test states only its text blocks, and subtitle
 * reads the DetailItem at a position. In optic and photo mode, the fourth row picks the three-,
 * two- or last-step text by how many flicker blocks are non-empty. In manual mode, the text blocks
 * are numbered in sequence.
 */
package app.tan.challenge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.resources2.StringIds;

import com.google.gson.Gson;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.DetailItem;
import item.ListItem;

import java.util.List;

import mode.InputMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The steps shown above the TAN field: the flicker text blocks joined, empty blocks left out. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTextMapperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * blocks is a comma-separated list of JSON members without braces; a block that is not named
     * there stays absent in the parsed ReservationResponse.
     */
    private List<ListItem> steps(InputMode mode, String blocks) {
        return new ChallengeTextMapper(context, mode).getTextItems(new Gson().fromJson(
                "{\"challenge\":{" + blocks + "}}", ReservationResponse.class));
    }

    private static String subtitle(List<ListItem> items, int index) {
        // The cast throws ClassCastException if the row is not a DetailItem, which fails the test.
        return ((DetailItem) items.get(index)).getSubtitle();
    }

    @Test
    public void joinsTheFlickerTextBlocksThatAreSet() {
        assertEquals(context.getString(StringIds.flicker_text_three_parts, "a", "b", "c"), subtitle(steps(InputMode.OPTIC,
                "\"flickerTextBaustein1\":\"a\",\"flickerTextBaustein2\":\"b\",\"flickerTextBaustein3\":\"c\""), 3));
        // An empty second block counts like a missing one, so two_parts gets "a" and "c"; photo
        // mode follows the same rule as optic.
        assertEquals(context.getString(StringIds.flicker_text_two_parts, "a", "c"), subtitle(steps(InputMode.PHOTO,
                "\"flickerTextBaustein1\":\"a\",\"flickerTextBaustein2\":\"\",\"flickerTextBaustein3\":\"c\""), 3));
        assertEquals(context.getString(StringIds.flicker_text_two_parts, "b", "c"), subtitle(steps(InputMode.OPTIC,
                "\"flickerTextBaustein2\":\"b\",\"flickerTextBaustein3\":\"c\""), 3));
        // A single empty block gives no flicker text row: the list stays at four rows, and row 3
        // keeps scan_step_last.
        List<ListItem> none = steps(InputMode.OPTIC, "\"flickerTextBaustein1\":\"\"");
        assertEquals(4, none.size());
        assertEquals(context.getString(StringIds.scan_step_last), subtitle(none, 3));
    }

    @Test
    public void numbersTheManualTextBlocksWithoutGaps() {
        // Blocks 1 and 3 are set and block 2 is absent, so six rows come back and "z" sits at
        // index 4 titled step 5, showing that the numbering leaves no gap.
        List<ListItem> items = steps(InputMode.MANUELL, "\"textBaustein1\":\"x\",\"textBaustein3\":\"z\"");
        assertEquals(6, items.size());
        assertEquals(context.getString(StringIds.step_number, 5), ((DetailItem) items.get(4)).getTitle());
        assertEquals(context.getString(StringIds.text_block_step, "z"), subtitle(items, 4));
        assertEquals(context.getString(StringIds.step_number, 6), ((DetailItem) items.get(5)).getTitle());
    }
}
