/*
 * Drives the smart TAN variant of the TAN input screen. The factory builds it with the manager and
 * the method id, the presenter attaches, and the presenter then asks it for mappers that turn a
 * reservation, its challenge and its order data into rows and menu options. Each mode-dependent
 * mapper reads the current inputMode through modeFor, so a mode chosen in the menu through
 * handleOption shows in the next refresh. The instance also serves as optic and photo factory, and
 * its zoom handlers store each new scale both on the item and in the manager.
 */
package tancontrol;

import android.content.Context;
import android.view.Menu;
import android.widget.ZoomControls;

import app.tan.TanSettings;
import app.tan.challenge.ChallengeTextMapper;
import app.tan.challenge.InputModeItemMapper;
import app.tan.challenge.SectionListBuilder;
import app.tan.challenge.TanTypeMapperImpl;
import app.telranor.TelraNorManager;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataList;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanPresenter;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.view.FlickerView;
import de.evtavo.android.vrwallet_module.R;

import imaging.EncodedImageScaler;
import imaging.NarrowZoomLimiter;
import imaging.WideZoomLimiter;

import item.ListItem;
import item.PhotoItem;
import item.TanInputItem;
import item.TanType;
import item.ZoomHandler;

import listitems.MenuOption;

import mode.InputMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart TAN: shows the challenge as flicker code, photo or start code for manual entry, offers
 * the other modes the challenge supports in the menu and keeps the chosen mode and sizes.
 */
class SmartTanController implements TanController, TanInputItem.OpticFactory,
        PhotoItem.PhotoFactory {

    private final Context context;
    private final TelraNorManager tanManager;
    /**
     * Method id parsed by the factory from AuthMode; getAuthInfo returns it unchanged.
     */
    private final int authInfo;
    /**
     * Each zoom handler steps and bounds its scale with its own limiter: the flicker code uses
     * opticLimiter and the photo uses photoLimiter.
     */
    private final NarrowZoomLimiter opticLimiter = new NarrowZoomLimiter();
    private final WideZoomLimiter photoLimiter = new WideZoomLimiter();
    private InputMode inputMode;
    private InputTanPresenter presenter;

    SmartTanController(final Context context, final TelraNorManager tanManager, final int authInfo) {
        this.context = context;
        this.tanManager = tanManager;
        this.authInfo = authInfo;
        final TanSettings settings = tanManager.getSettings();
        // Starts from the mode stored for the last TAN, or from the flicker code when the manager
        // has no settings or no stored mode.
        inputMode = settings == null || settings.getInputMode() == null
                ? InputMode.OPTIC : settings.getInputMode();
    }

    /**
     * The chosen mode when the challenge carries data for it, else manual entry, so that texts,
     * challenge rows and menu agree.
     */
    private InputMode modeFor(final SmartTanChallenge challenge) {
        // Without a challenge there is nothing to check, so the chosen mode stands.
        if (challenge == null) {
            return inputMode;
        }
        if (InputMode.OPTIC.equals(inputMode) && !challenge.hasValidFlickerChallenge()) {
            return InputMode.MANUELL;
        }
        // Example: the stored mode is PHOTO but the challenge has no valid photo data, so this
        // returns MANUELL and texts, rows and menu all show manual entry while inputMode itself
        // stays PHOTO.
        if (InputMode.PHOTO.equals(inputMode) && !challenge.hasValidPhotoChallenge()) {
            return InputMode.MANUELL;
        }
        // Any mode other than OPTIC and PHOTO is passed through without a check.
        return inputMode;
    }

    @Override
    public ItemMapper<ReservationResponse, ListItem> getReservationMapper() {
        // A new text mapper is built on each call, so each reservation is mapped with the mode in
        // effect at that moment.
        return reservation -> new ChallengeTextMapper(context, modeFor(reservation.getChallenge()))
                .getTextItems(reservation);
    }

    @Override
    public ItemMapper<SmartTanChallenge, ListItem> getChallengeMapper() {
        // The stored first and second amounts are the last flicker and photo scales; this object
        // is passed twice, as OpticFactory and as PhotoFactory, so the items get the zoom handlers
        // below.
        return challenge -> new InputModeItemMapper(context, modeFor(challenge),
                tanManager.getAmountFirst(), tanManager.getAmountSecond(), this, this)
                .getChallengeItems(challenge);
    }

    @Override
    public ItemMapper<GvDataList, ListItem> getOrderDataMapper() {
        return gvDataList -> new SectionListBuilder().getSections(gvDataList);
    }

    @Override
    public ItemMapper<SmartTanChallenge, MenuOption> getOptionMapper() {
        // A null challenge gives an empty list rather than null, which keeps the ItemMapper
        // contract.
        return challenge -> challenge == null ? new ArrayList<MenuOption>()
                : toOptions(context, new TanTypeMapperImpl(modeFor(challenge)).getTanTypes(challenge));
    }

    /**
     * One menu option per TAN type, in list order; a type's item id is fixed.
     */
    static List<MenuOption> toOptions(final Context context, final List<TanType> tanTypes) {
        final List<MenuOption> options = new ArrayList<MenuOption>();
        for (TanType tanType : tanTypes) {
            // Menu.FIRST plus the enum ordinal keeps a type's id the same whatever its position in
            // the list; reordering the TanType constants changes the ids.
            options.add(new MenuOption(Menu.FIRST + tanType.ordinal(),
                    context.getString(titleOf(tanType)), tanType));
        }
        return options;
    }

    private static int titleOf(final TanType tanType) {
        switch (tanType) {
            case SMARTTANPLUS_OPTIC:
                return R.string.tan_type_optic;
            case SMARTTANPLUS_PHOTO:
                return R.string.tan_type_photo;
            // Any type other than the optic and photo ones is labelled as manual entry.
            default:
                return R.string.tan_type_manual;
        }
    }

    @Override
    public int getAuthInfo() {
        return authInfo;
    }

    /**
     * Switches to the option's mode, keeps it for the next TAN and shows the challenge anew.
     */
    @Override
    public void handleOption(final MenuOption option) {
        // Storing the mode in new settings makes the next controller's constructor start from it.
        inputMode = option.getTanType().getInputMode();
        tanManager.setSettings(new TanSettings(inputMode));
        // The option can arrive before attach or after release, when there is no presenter; the
        // mode is then only stored.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void attach(final InputTanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void release() {
        presenter = null;
    }

    @Override
    public ZoomHandler<FlickerView> createZoomHandler(final TanInputItem item) {
        return new ZoomHandler<FlickerView>() {
            @Override
            public void zoomIn(final FlickerView view, final ZoomControls zoomControls) {
                // The limiter derives the next scale from the view's current factor, and apply
                // then writes it to every place that keeps it.
                apply(view, zoomControls, opticLimiter.zoomIn(view.getScaleFactor()));
            }

            @Override
            public void zoomOut(final FlickerView view, final ZoomControls zoomControls) {
                apply(view, zoomControls, opticLimiter.zoomOut(view.getScaleFactor()));
            }

            private void apply(final FlickerView view, final ZoomControls zoomControls,
                               final float scale) {
                view.setScaleFactor(scale);
                item.setFlickerSettings(scale);
                // Stored as the first amount, which getChallengeMapper hands to the next item
                // mapper, so the flicker size survives a refresh.
                tanManager.setAmountFirst(scale);
                // Both buttons are enabled from the new scale, so at a limit the matching button
                // is switched off.
                zoomControls.setIsZoomInEnabled(opticLimiter.canZoomIn(scale));
                zoomControls.setIsZoomOutEnabled(opticLimiter.canZoomOut(scale));
            }
        };
    }

    @Override
    public ZoomHandler<EncodedImageScaler> createZoomHandler(final PhotoItem item) {
        return new ZoomHandler<EncodedImageScaler>() {
            @Override
            public void zoomIn(final EncodedImageScaler scaler, final ZoomControls zoomControls) {
                // Unlike the optic handler, this one reads the current scale from the item and not
                // from the scaler.
                apply(scaler, zoomControls, photoLimiter.zoomIn(item.getScale()));
            }

            @Override
            public void zoomOut(final EncodedImageScaler scaler, final ZoomControls zoomControls) {
                apply(scaler, zoomControls, photoLimiter.zoomOut(item.getScale()));
            }

            private void apply(final EncodedImageScaler scaler, final ZoomControls zoomControls,
                               final float scale) {
                scaler.rescale(scale);
                item.setScale(scale);
                // The second amount keeps the photo scale for later challenge mappings.
                tanManager.setAmountSecond(scale);
                zoomControls.setIsZoomInEnabled(photoLimiter.canZoomIn(scale));
                zoomControls.setIsZoomOutEnabled(photoLimiter.canZoomOut(scale));
            }
        };
    }
}
