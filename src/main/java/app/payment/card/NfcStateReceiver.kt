package app.payment.card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter

/**
 * Broadcast receiver that triggers an AdapterStateListener when the NFC state changes.
 */
class NfcStateReceiver(private val listener: AdapterStateListener?) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (listener != null && action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
            val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
            when (state) {
                NfcAdapter.STATE_OFF -> listener.onNfcEnabledChanged(false)
                NfcAdapter.STATE_ON -> listener.onNfcEnabledChanged(true)
            }
        }
    }

    /**
     * Callback interface for state changes of the NFC adapter.
     */
    interface AdapterStateListener {
        fun onNfcEnabledChanged(enabled: Boolean)
    }

}
