/*
 * Checks that server error codes map to WalletErrorType values, and that every error screen and
 * dialog type points at real resources.
 */
package de.evtavo.android.vrwallet_module.data.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletErrorTypeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null id means the screen has no such text and is skipped. Otherwise the string must exist
     * and not be blank, and "where" names the failing entry.
     */
    private void assertText(Integer id, String where) {
        if (id != null) {
            assertFalse(where, context.getString(id).trim().isEmpty());
        }
    }

    @Test
    public void mapsRemotePaymentDenialCodesToErrorScreens() {
        // Code "51" maps to a type that offers a retry, and "13" maps to the same instance.
        WalletErrorType limit = WalletErrorTypesKt.getErrorByErrorMessageId("51");
        assertSame(WalletErrorType.REMOTE_PAYMENT_DENIED_LIMIT_13_51, limit);
        assertTrue(limit.getHasRetry());
        assertSame(limit, WalletErrorTypesKt.getErrorByErrorMessageId("13"));
        // "5" maps to the card-denied type while "05" falls back to TECHNICAL_ERROR, so the lookup
        // compares the string as given, not its numeric value.
        assertSame(WalletErrorType.REMOTE_PAYMENT_DENIED_CARD_DENIED_05, WalletErrorTypesKt.getErrorByErrorMessageId("5"));
        assertSame(WalletErrorType.REMOTE_PAYMENT_DENIED_CARD_EXPIRED_33, WalletErrorTypesKt.getErrorByErrorMessageId("33"));
        assertSame(WalletErrorType.REMOTE_PAYMENT_DENIED_NO_AUTHORIZATION_57, WalletErrorTypesKt.getErrorByErrorMessageId("57"));
        assertSame(WalletErrorType.REMOTE_PAYMENT_DENIED_CARD_SUSPENDED_62, WalletErrorTypesKt.getErrorByErrorMessageId("62"));
        assertSame(WalletErrorType.REMOTE_PAYMENT_TECHNICAL_ERROR_102, WalletErrorTypesKt.getErrorByErrorMessageId("102"));
        assertSame(WalletErrorType.BESTELLUNG_TAN_REMOTE_ERROR_103, WalletErrorTypesKt.getErrorByErrorMessageId("103"));
        assertSame(WalletErrorType.WIEDERHERSTELLUNG_TAN_REMOTE_ERROR_104, WalletErrorTypesKt.getErrorByErrorMessageId("104"));
        assertSame(WalletErrorType.DIGITALISIERUNG_TAN_REMOTE_ERROR_105, WalletErrorTypesKt.getErrorByErrorMessageId("105"));
        assertSame(WalletErrorType.TECHNICAL_ERROR, WalletErrorTypesKt.getErrorByErrorMessageId("05"));
        // An empty code also falls back to TECHNICAL_ERROR.
        assertSame(WalletErrorType.TECHNICAL_ERROR, WalletErrorTypesKt.getErrorByErrorMessageId(""));
    }

    @Test
    public void everyErrorScreenHasItsTextsAndIcon() {
        for (WalletErrorType type : WalletErrorType.values()) {
            assertText(type.getTitleResId(), type + " title");
            assertText(type.getTextResId(), type + " text");
            assertText(type.getButtonMainTextResId(), type + " button");
            assertText(type.getButtonSecondaryTextResId(), type + " secondary button");
            // Unlike the texts, the icon is required: every type must name a drawable that
            // resolves.
            assertNotNull(type + " icon", context.getDrawable(type.getIconResId()));
        }
    }

    @Test
    public void everyDialogHasItsTexts() {
        // Dialog types are checked for their texts only; no icon is asked of them.
        for (DialogType type : DialogType.values()) {
            assertText(type.getTitleResId(), type + " title");
            assertText(type.getTextResId(), type + " text");
            assertText(type.getButtonMainTextResId(), type + " button");
            assertText(type.getButtonSecondaryTextResId(), type + " secondary button");
        }
    }
}
