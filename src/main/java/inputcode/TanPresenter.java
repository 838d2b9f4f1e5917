package inputcode;

import android.content.Context;

import app.resources2.StringIds;
import app.tan2.Session;
import app.telranor.TelraNorManager;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataKeyValuePair;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataList;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataSection;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanRequest;
import de.evtavo.android.vrwallet_module.data.model.AuthMode;

import validation.PinValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents the SMS code screen of an mTAN reservation: shows where the code went and the order
 * data, checks the entered code and sends it.
 */
public class TanPresenter {
    private final Context context;
    private final TanView view;
    private final TelraNorManager tanManager;

    private String gvKennung;
    private ReservationResponse reservation;

    public TanPresenter(final Context context, final TanView view, final Session session) {
        this.context = context;
        this.view = view;
        this.tanManager = new TelraNorManager(context, session);
    }

    /**
     * Shows the reservation. The order data's pairs of all sections are listed under its heading.
     */
    public void start(final String gvKennung, final ReservationResponse reservation) {
        this.gvKennung = gvKennung;
        this.reservation = reservation;
        if (reservation == null) {
            return;
        }
        if (reservation.getChallenge() != null) {
            view.showHint(reservation.getChallenge().getStrReceiver());
        }
        final GvDataList gvDataList = reservation.getGvdaten();
        final List<GvDataKeyValuePair> pairs = new ArrayList<GvDataKeyValuePair>();
        String headline = null;
        if (gvDataList != null) {
            headline = gvDataList.getUeberschrift();
            if (gvDataList.getGvDatenListe() != null) {
                for (GvDataSection section : gvDataList.getGvDatenListe()) {
                    if (section.getGvDatenKeyValuePairs() != null) {
                        pairs.addAll(section.getGvDatenKeyValuePairs());
                    }
                }
            }
        }
        view.showGvData(headline, pairs);
    }

    /**
     * An invalid code only gets a message; a valid one is sent for the reservation, and on
     * success the screen returns it.
     */
    public void submitCode(final String code) {
        if (PinValidator.isInvalidPin(code)) {
            view.showMessage(context.getString(StringIds.inputtan_error_invalidinput_message));
            return;
        }
        view.showProgress(context.getString(StringIds.inputtan_sending_answer));
        final TanRequest request = new TanRequest(reservation.getReservierungsId(), gvKennung, code,
                Integer.parseInt(AuthMode.MTAN.getMethodId()));
        tanManager.requestOrderNumber(request, new TelraNorManager.TanCallback<OrderNumberResponse>() {
            @Override
            public void onResult(final OrderNumberResponse orderNumber) {
                view.hideProgress();
                view.returnResult(code, gvKennung);
            }

            @Override
            public void onError(final String errorMessage, final int statusCode) {
                view.hideProgress();
                // The screen stays open so the code can be entered again.
                view.showMessage(errorMessage);
            }
        });
    }

    public void onBackPressed() {
        view.showErrorDialog(StringIds.inputtan_abort_message);
    }

    public void onDialogResult(final boolean proceed) {
        if (proceed) {
            view.cancel();
        }
    }
}
