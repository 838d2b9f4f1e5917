package dialogs

import android.app.Activity
import app.ui.UiHelper
import de.evtavo.android.vrwallet_module.data.model.DialogType

/**
 * Shows the dialog of [type]; its main button starts the login for [requestCode], so the result
 * comes back to this activity's onActivityResult. The secondary button runs [secondary].
 */
fun Activity.showDialogForResultWithAction(type: DialogType, requestCode: Int, secondary: () -> Unit) {
    UiHelper.showDialogForResultWithAction(this, type, requestCode) { secondary() }
}
