/*
 * Holds direct references to the views of one card row, taken once from a DoubleChildBinding so
 * the adapter can set images, text and visibility on each bind without looking views up again. The
 * fields grouped under first come from the binding's firstChild: the card image with its loading
 * bar, the giro and credit text areas, the not-ready-for-payment panel and the edit button. The
 * express-payment layout comes from the second part of the binding.
 */
package app.overview

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.binding.DoubleChildBinding

class CardViewHolder(binding: DoubleChildBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    //    first
    val cardImage: ImageView = binding.firstChild.cardImageLayoutWithDetails.cardImageLayout.cardImage
    val giroCardTextLayout: LinearLayout = binding.firstChild.cardImageLayoutWithDetails.giroCardTextLayout
    val giroData: AppCompatTextView = binding.firstChild.cardImageLayoutWithDetails.giroData
    val creditCardTextLayout: ConstraintLayout = binding.firstChild.cardImageLayoutWithDetails.creditCardTextLayout
    val creditNumber: TextView = binding.firstChild.cardImageLayoutWithDetails.creditNumber

    val progressImageLoader: ProgressBar = binding.firstChild.cardImageLayoutWithDetails.cardImageLayout.progressImageLoader

    val notReadyForPaymentLayout: ConstraintLayout = binding.firstChild.cardNotReadyForPaymentLayout
    val notReadyForPaymentTitle: TextView = binding.firstChild.cardNotReadyForPaymentTitle
    val notReadyForPaymentText: TextView = binding.firstChild.cardNotReadyForPaymentText

    val editButtonLayout: LinearLayout = binding.firstChild.editButtonLayout
    val editButton: FloatingActionButton = binding.firstChild.buttonEditCard

    //    second
    val expressPaymentLayout: RelativeLayout = binding.layoutExpressPayment.layoutExpressPayment
}
