/*
 * Shows one card's details: onCreateView inflates DetailsBinding and fills four text rows from
 * string arguments that the caller must put into the fragment's arguments bundle before it is
 * shown.
 */
package app.cards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resources3.LayoutIds
import app.ui.binding.DetailsBinding

class CardDetailsFragment : Fragment(LayoutIds.cardDetailsLayout) {
    private lateinit var binding: DetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailsBinding.inflate(layoutInflater)
        // requireArguments throws IllegalStateException when no bundle was set, and a key missing
        // from the bundle yields null, which leaves that row empty.
        binding.row2Value.text = this.requireArguments().getString("product_name")
        binding.row3Value.text = this.requireArguments().getString("product_price")
        binding.headerValue.text = this.requireArguments().getString("account_owner")
        binding.row1Value.text = this.requireArguments().getString("iban")
        return binding.getRoot()
    }

    companion object {
    }
}
