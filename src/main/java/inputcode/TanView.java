package inputcode;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataKeyValuePair;

import java.util.List;

/**
 * The SMS code screen as its presenter sees it.
 */
public interface TanView {
    void showGvData(String headline, List<GvDataKeyValuePair> gvDatenKeyValuePairs);

    /**
     * Says to which phone number the code was sent.
     */
    void showHint(String phoneNumber);

    /**
     * Asks to confirm with this message; the answer goes to the presenter's onDialogResult.
     */
    void showErrorDialog(int message);

    void showMessage(String message);

    void showProgress(String message);

    void hideProgress();

    void cancel();

    void returnResult(String enteredTan, String gvKennung);
}
