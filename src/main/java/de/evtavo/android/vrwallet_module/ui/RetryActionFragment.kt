package de.evtavo.android.vrwallet_module.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.ui.binding.ImageTextBinding

/*
 * A Fragment showing a retry element whose clicks are forwarded to the hosting activity.
 */
class RetryActionFragment : Fragment() {
    /**
     * Set in onAttach, so it is only valid while the fragment is attached to its host.
     */
    private lateinit var retryHandler: OnRetryClickListener
    private lateinit var binding: ImageTextBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement OnRetryClickListener, so a
        // wrong host fails on attach rather than on the first click.
        retryHandler = context as OnRetryClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageTextBinding.inflate(LayoutInflater.from(context))
        // The whole root view is the click target, and the clicked view is passed on to the host.
        binding.root.setOnClickListener { retryHandler.onRetryClick(it) }
        return binding.root
    }

    /**
     * Activities using this Fragment have to implement this interface.
     */
    interface OnRetryClickListener {
        fun onRetryClick(view: View)
    }
}
