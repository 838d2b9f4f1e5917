/*
 * Lists the TAN input types other than the current input mode that the user could switch to.
 * Manual is always offered when the current mode is optic or photo, while optic and photo are
 * added only when the challenge holds valid flicker or photo data. A null or unmatched mode yields
 * an empty list.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import item.TanType;

import mode.InputMode;

import java.util.LinkedList;
import java.util.List;

public class TanTypeMapperImpl implements TanTypeMapper {

    private InputMode inputMode;

    public TanTypeMapperImpl(InputMode inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * The challenge is dereferenced without a check whenever inputMode is set. For example, PHOTO
     * mode with a valid flicker challenge yields [SMARTTANPLUS_MANUEL, SMARTTANPLUS_OPTIC].
     */
    @Override
    public List<TanType> getTanTypes(SmartTanChallenge smartTanChallenge) {
        LinkedList<TanType> tanTypes = new LinkedList<TanType>();
        if (InputMode.OPTIC.equals(inputMode)) {
            addManuel(tanTypes);
            if (smartTanChallenge.hasValidPhotoChallenge()) {
                addPhoto(tanTypes);
            }
        } else if (InputMode.PHOTO.equals(inputMode)) {
            addManuel(tanTypes);
            if (smartTanChallenge.hasValidFlickerChallenge()) {
                addOptic(tanTypes);
            }
        } else if (InputMode.MANUELL.equals(inputMode)) {
            if (smartTanChallenge.hasValidFlickerChallenge()) {
                addOptic(tanTypes);
            }
            if (smartTanChallenge.hasValidPhotoChallenge()) {
                addPhoto(tanTypes);
            }
        }

        return tanTypes;
    }

    private static void addManuel(final List<TanType> tanTypes) {
        tanTypes.add(TanType.SMARTTANPLUS_MANUEL);
    }

    private static void addOptic(final List<TanType> tanTypes) {
        tanTypes.add(TanType.SMARTTANPLUS_OPTIC);
    }

    private static void addPhoto(final List<TanType> tanTypes) {
        tanTypes.add(TanType.SMARTTANPLUS_PHOTO);
    }
}
