/*
 * Produces exactly one input item for a SmartTan challenge, or none when the challenge is null.
 * Optic mode with a valid flicker challenge gets a TanInputItem sized by opticSize. Photo mode
 * with a valid photo challenge gets a PhotoItem sized by photoSize. Every other case gets a
 * labelled DetailItem carrying the challenge's start code.
 */
package app.tan.challenge;

import android.content.Context;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import item.DetailItem;
import item.ListItem;
import item.PhotoItem;
import item.TanInputItem;

import app.resources2.StringIds;

import mode.InputMode;

import java.util.LinkedList;
import java.util.List;

public class InputModeItemMapper implements ChallengeItemMapper {

    private Context context;
    private InputMode inputMode;
    private float opticSize;
    private float photoSize;
    private TanInputItem.OpticFactory opticFactory;
    private PhotoItem.PhotoFactory photoFactory;

    public InputModeItemMapper(final Context context,
                               final InputMode inputMode,
                               final float opticSize,
                               final float photoSize,
                               final TanInputItem.OpticFactory opticFactory,
                               final PhotoItem.PhotoFactory photoFactory) {
        this.context = context;
        this.inputMode = inputMode;
        this.opticSize = opticSize;
        this.photoSize = photoSize;
        this.opticFactory = opticFactory;
        this.photoFactory = photoFactory;
    }

    @Override
    public List<ListItem> getChallengeItems(SmartTanChallenge smartTanChallenge) {
        LinkedList<ListItem> listItems = new LinkedList<ListItem>();
        if (smartTanChallenge == null) {
            return listItems;
        }

        // The fallback covers manual mode, a null mode, and optic or photo mode whose challenge
        // data is not valid, so the user is always shown the start code instead.
        if (InputMode.OPTIC.equals(inputMode) && smartTanChallenge.hasValidFlickerChallenge()) {
            addFlicker(smartTanChallenge, listItems);
        } else if (InputMode.PHOTO.equals(inputMode) && smartTanChallenge.hasValidPhotoChallenge()) {
            addPhoto(smartTanChallenge, listItems);
        } else {
            addStartCode(smartTanChallenge, listItems);
        }

        return listItems;
    }

    private void addFlicker(final SmartTanChallenge smartTanChallenge, final List<ListItem> listItems) {
        // opticSize and opticFactory are passed straight through to the item, which owns how they
        // are used.
        listItems.add(new TanInputItem(smartTanChallenge, opticSize, opticFactory));
    }

    private void addPhoto(final SmartTanChallenge smartTanChallenge, final List<ListItem> listItems) {
        listItems.add(new PhotoItem(smartTanChallenge, photoSize, photoFactory));
    }

    private void addStartCode(final SmartTanChallenge smartTanChallenge, final List<ListItem> listItems) {
        listItems.add(new DetailItem(context.getString(StringIds.start_code_label), smartTanChallenge.getStartCode()));
    }
}
