package webview

import de.evtavo.android.vrwallet_module.ui.tan.TanProcessFailure

/**
 * The web TAN process screen as its presenter sees it.
 */
interface TanProcessView {
    fun loadTanUrl(url: String)

    /**
     * The process reached its final redirect; finishedSuccessful tells whether the TAN was used.
     */
    fun onTanResult(finishedSuccessful: Boolean)

    fun onTanFailure(failure: TanProcessFailure)
}
