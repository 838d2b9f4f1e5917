package res;

/**
 * The app's resource ids (de.evtavo.android.vrwallet_module.R) under the names that this package reads.
 */
public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int offscreen_page_margin = de.evtavo.android.vrwallet_module.R.dimen.offscreen_page_margin;
        public static final int peeking_margin = de.evtavo.android.vrwallet_module.R.dimen.peeking_margin;
    }

    public static final class string {
        private string() {}

        public static final int loading_general = de.evtavo.android.vrwallet_module.R.string.loading_general;
        public static final int onboarding_page4_btn = de.evtavo.android.vrwallet_module.R.string.onboarding_page4_btn;
        public static final int states_cards_creditcard_caption = de.evtavo.android.vrwallet_module.R.string.states_cards_creditcard_caption;
        public static final int states_cards_girocard_caption = de.evtavo.android.vrwallet_module.R.string.states_cards_girocard_caption;
    }
}
