package tancontrol;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataList;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanPresenter;

import item.ListItem;

import listitems.MenuOption;

/**
 * What differs between the TAN methods on the TAN input screen: which rows and menu options
 * a reservation gives, and which method the answer is sent for.
 */
public interface TanController {

    /**
     * Rows of the reservation's texts, shown above the TAN field.
     */
    ItemMapper<ReservationResponse, ListItem> getReservationMapper();

    /**
     * Rows of the challenge itself (flicker code, photo or start code), below the TAN field.
     */
    ItemMapper<SmartTanChallenge, ListItem> getChallengeMapper();

    ItemMapper<GvDataList, ListItem> getOrderDataMapper();

    ItemMapper<SmartTanChallenge, MenuOption> getOptionMapper();

    /**
     * The TAN method id sent with the answer.
     */
    int getAuthInfo();

    void handleOption(MenuOption option);

    /**
     * Called once before the first refresh; the controller refreshes the presenter on changes.
     */
    void attach(InputTanPresenter presenter);

    /**
     * Frees what attach took; the controller is not used afterwards.
     */
    void release();
}
