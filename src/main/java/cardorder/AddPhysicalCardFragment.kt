package cardorder

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.evtavo.android.vrwallet_module.R

/**
 * First content of the order screen when an existing physical girocard is added to the wallet:
 * it tells the user that the card's details are being loaded. The order screen replaces it with
 * the card details once the product details and documents are there.
 */
class AddPhysicalCardFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(R.string.ui1_add_physical_card_loading)
                gravity = Gravity.CENTER
            })
            addView(ProgressBar(context).apply { isIndeterminate = true })
        }
    }
}
