/*
 * Forwards every broadcast it receives, with the same context and intent, to a new
 * AdjustReferrerReceiver from the Adjust SDK, which does the actual handling.
 */
package de.evtavo.android.vrwallet_module.domain.tracking.adjust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

public final class AdjustTrackingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AdjustReferrerReceiver adjustReferrerReceiver = new AdjustReferrerReceiver();
        adjustReferrerReceiver.onReceive(context, intent);
    }
}
