/*
 * Static entry points for the TAN screens: builds intents for LoadTanActivtiy, parses an
 * InputTanActivity result into a StringPair, and keeps one current Session in a static field that
 * any caller can set and read.
 */
package app.tan2;

import android.content.Context;
import android.content.Intent;

import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;
import de.belbenia.smartphone.android.module.telranor.ui.loadtan.LoadTanActivtiy;

public final class TanIntents {
    /**
     * Null until setCurrentSession is called; each call replaces the previous session.
     */
    private static Session currentSession;

    public static Intent createLoadTanIntent(Context context, String title, String message, String loadMessage) {
        // Delegates with a null extra.
        return createLoadTanIntentWithExtra(context, title, message, loadMessage, null);
    }

    public static Intent createLoadTanIntentWithExtra(Context context, String title, String message, String loadMessage, String extra) {
        return LoadTanActivtiy.newIntent(context, title, message, loadMessage, extra);
    }

    public static Session getCurrentSession() {
        return currentSession;
    }

    public static StringPair parseInputTanResult(Intent result) {
        return InputTanActivity.parseResult(result);
    }

    public static void setCurrentSession(Session session) {
        currentSession = session;
    }
}
