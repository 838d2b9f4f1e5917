/*
 * Gives the TAN input screen its list items and TAN source for text TAN methods: the reservation's
 * challenge becomes text rows, and the order data becomes sections. Challenge rows and tan types
 * come from the empty mappers. With secureGo, attach registers a content observer on the TAN
 * provider address, and the observer passes each TAN it loads to the presenter. Release
 * unregisters that observer and removes the stored request, but does nothing unless such an attach
 * came first.
 */
package tancontrol;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.tan.TanManager;
import app.tan.challenge.EmptyItemMapper;
import app.tan.challenge.EmptyTanTypeMapper;
import app.tan.challenge.SectionListBuilder;
import app.tan.challenge.TextChallengeMapper;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataList;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanPresenter;
import de.evtavo.android.vrwallet_module.R;

import item.ListItem;

import listitems.MenuOption;

import java.util.LinkedList;

/**
 * TAN methods whose TAN the user reads elsewhere (SMS, a TAN app): shows the challenge text and
 * the order data, without challenge rows or menu options. For SecureGo the request is also
 * placed in the TAN app's provider, and a TAN it hands back is accepted at once.
 */
class TextTanController implements TanController {

    private final Context context;
    private final String userName;
    private final int authInfo;
    /**
     * When false, attach returns at once and release finds no observer, so neither touches the
     * provider.
     */
    private final boolean secureGo;
    /**
     * Set only by an attach that registered an observer; release unregisters it and sets it back
     * to null.
     */
    private ContentObserver tanObserver;

    TextTanController(final Context context, final String userName, final int authInfo,
                      final boolean secureGo) {
        this.context = context;
        this.userName = userName;
        this.authInfo = authInfo;
        this.secureGo = secureGo;
    }

    @Override
    public ItemMapper<ReservationResponse, ListItem> getReservationMapper() {
        return reservation -> {
            // TextChallengeMapper needs a challenge.
            if (reservation.getChallenge() == null) {
                return new LinkedList<ListItem>();
            }
            return new TextChallengeMapper(context).getTextItems(reservation);
        };
    }

    @Override
    public ItemMapper<SmartTanChallenge, ListItem> getChallengeMapper() {
        return challenge -> new EmptyItemMapper().getChallengeItems(challenge);
    }

    @Override
    public ItemMapper<GvDataList, ListItem> getOrderDataMapper() {
        return gvDataList -> new SectionListBuilder().getSections(gvDataList);
    }

    @Override
    public ItemMapper<SmartTanChallenge, MenuOption> getOptionMapper() {
        // The tan types go through SmartTanController's conversion, so both controllers turn tan
        // types into MenuOptions the same way.
        return challenge -> SmartTanController.toOptions(context,
                new EmptyTanTypeMapper().getTanTypes(challenge));
    }

    @Override
    public int getAuthInfo() {
        return authInfo;
    }

    @Override
    public void handleOption(final MenuOption option) {
        // This controller offers no options.
    }

    @Override
    public void attach(final InputTanPresenter presenter) {
        if (!secureGo) {
            return;
        }
        // Uri.parse does not validate its input, so an address without an authority is caught by
        // the next check.
        final Uri uri = Uri.parse(context.getString(R.string.tan_provider_uri));
        // Without a provider address there is no TAN app to wait for.
        if (uri.getAuthority() == null) {
            return;
        }
        TanManager.saveTan(context, userName);
        // The handler on the main looper makes onChange, and so presenter.onTanAccepted, run on
        // the main thread.
        tanObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(final boolean selfChange) {
                // Each notification reloads this user's TAN; a null result is ignored and the
                // observer keeps waiting.
                final String tan = TanManager.loadTan(context, userName);
                if (tan != null) {
                    presenter.onTanAccepted(tan);
                }
            }
        };
        // With notifyForDescendants true, changes at any address below the provider address also
        // reach onChange.
        context.getContentResolver().registerContentObserver(uri, true, tanObserver);
    }

    @Override
    public void release() {
        if (tanObserver != null) {
            context.getContentResolver().unregisterContentObserver(tanObserver);
            // Cleared so that a second release skips unregistering and removing again.
            tanObserver = null;
            TanManager.removeTan(context, userName);
        }
    }
}
