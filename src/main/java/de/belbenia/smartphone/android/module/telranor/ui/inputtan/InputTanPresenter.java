/*
 * Holds the state of one TAN entry screen and turns it into list items and menu options for
 * InputTanView. init must run before any other call. It stores the launch values, creates the
 * TanController whose mappers turn the reservation into items, attaches to it, and renders once;
 * setTan renders again later. An entered TAN is checked locally, then sent through
 * TelraNorManager. The callback either closes the screen with the result or shows the error
 * message, and the screen stays open for another try.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan;

import android.content.Context;

import contract.InputTanView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.EditTanItem;
import item.ListItem;
import listitems.MenuOption;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanRequest;

import app.resources2.StringIds;

import tancontrol.TanController;
import tancontrol.TanControllerFactory;

import app.telranor.TelraNorManager;

import app.tan2.Session;

import validation.PinValidator;

import java.util.LinkedList;
import java.util.List;

public class InputTanPresenter {

    private final TelraNorManager tanManager;
    private final InputTanView view;
    private final Context context;

    private String gvKennung;
    private String sendButtonText;
    private ReservationResponse reservation;
    private String tan;

    private TanController controller;

    public InputTanPresenter(Context context, InputTanView view,
            Session session) {
        this.tanManager = new TelraNorManager(context, session);
        this.context = context;
        this.view = view;
    }

    /**
     * Replaces the value shown in the edit row and rebuilds the whole list and menu.
     */
    public void setTan(String tan) {
        this.tan = tan;
        refresh();
    }

    public void onBackPressed() {
        view.showError(StringIds.inputtan_abort_message);
    }

    public void onDialogResult(boolean proceed) {
        if (proceed) {
            view.cancel();
        }
    }

    void onOptionSelected(MenuOption option) {
        // Needs the controller that init creates.
        controller.handleOption(option);
    }

    public void onTanAccepted(String tan) {
        view.returnWithTan(tan);
    }

    void onTanEntered(String tan) {
        // An invalid value gets only a message: no progress dialog and no request.
        if (PinValidator.isInvalidPin(tan)) {
            view.showMessage(context.getString(StringIds.inputtan_error_invalidinput_message));
        } else {
            view.showProgress(context.getString(StringIds.inputtan_sending_answer));
            submit(tan);
        }

    }

    public void refresh() {
        List<ListItem> items = buildItems();
        view.showTanItems(items);

        List<MenuOption> options = buildOptions();
        view.showOptions(options);
    }

    /**
     * The view-supplied send text, when non-null, replaces the default prompt. The initial TAN may
     * be null on a normal launch.
     */
    private boolean addEditTanItem(List<ListItem> items) {
        String text = context.getString(StringIds.inputtan_begin_answer_message);
        if (sendButtonText != null) {
            text = sendButtonText;
        }
        return items.add(new EditTanItem(text, tan));
    }

    /**
     * Fixed order: reservation rows, the edit row, challenge rows, then order data rows.
     * reservation must be non-null here.
     */
    private List<ListItem> buildItems() {
        List<ListItem> items = new LinkedList<ListItem>();
        items.addAll(controller.getReservationMapper().map(reservation));
        addEditTanItem(items);
        items.addAll(controller.getChallengeMapper().map(reservation.getChallenge()));
        items.addAll(controller.getOrderDataMapper().map(reservation.getGvdaten()));
        return items;
    }

    private List<MenuOption> buildOptions() {
        List<MenuOption> options = new LinkedList<MenuOption>();
        options.addAll(controller.getOptionMapper().map(reservation.getChallenge()));
        return options;
    }

    /**
     * The request combines the reservation id, gvKennung, the typed TAN and the controller's auth
     * info. hideProgress runs first in both callbacks, so the dialog is gone before the screen
     * closes or the error appears.
     */
    private void submit(final String tan) {
        TanRequest aktualisieren = new TanRequest(reservation.getReservierungsId(),
                gvKennung, tan, controller.getAuthInfo());
        tanManager.requestOrderNumber(aktualisieren,
                new TelraNorManager.TanCallback<OrderNumberResponse>() {
            @Override
            public void onResult(OrderNumberResponse orderNumber) {
                view.hideProgress();
                view.returnResult(tan, gvKennung);
            }

            @Override
            public void onError(final String errorMessage, int i) {
                view.hideProgress();
                view.showMessage(errorMessage);

            }
        });
    }

    void init(String userName, String authMode,
            String gvKennung, String sendButtonText,
            ReservationResponse reservation, String tan) {
        this.gvKennung = gvKennung;
        this.sendButtonText = sendButtonText;
        this.reservation = reservation;
        this.tan = tan;
        // The controller depends on userName and authMode; these two values are used only here and
        // not kept.
        controller = TanControllerFactory.create(context, tanManager, userName, authMode);
        controller.attach(this);
        // refresh has to follow controller creation, because buildItems and buildOptions read its
        // mappers.
        refresh();
    }

    void onDestroy() {
        // Paired with the attach in init.
        controller.release();
    }
}
