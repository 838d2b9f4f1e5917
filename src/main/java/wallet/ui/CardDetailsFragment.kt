/*
 * Fills a two-text binding from the fragment's arguments under the keys card_number and iban.
 */
package wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.resources3.LayoutIds2
import app.ui.binding.LinearTextsBinding

/**
 * This [Fragment] subclass shows the card number and IBAN of a card.
 */
class CardDetailsFragment : Fragment(LayoutIds2.fragment_card_details) {

    companion object {

    }

    private lateinit var binding: LinearTextsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because this override returns its own view, the layout id passed to the Fragment
        // constructor is not inflated; the view is not attached to container.
        binding = LinearTextsBinding.inflate(layoutInflater)
        // requireArguments throws when no bundle was set; a missing key yields null, which
        // TextView shows as empty text.
        binding.secondLabel.text = requireArguments().getString("card_number")
        binding.bodySecond.text = requireArguments().getString("iban")
        return binding.root
    }
}
