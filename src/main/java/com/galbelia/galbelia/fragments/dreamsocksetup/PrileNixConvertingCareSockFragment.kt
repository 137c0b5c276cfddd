/*
 * Runs a sock conversion through the view model each time the fragment starts and reacts to the
 * resulting UI state. While the view is at least STARTED, state emissions go to renderState, which
 * opens a failure dialog or closes it. The dialog reference and its dismiss listener are kept in
 * step so onContinueClick is reported once per failure. Back presses go to the view model instead
 * of being handled here.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentPrileNixConvertingCareSockBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.showMessageDialog
import app.dornevik.ui.DorneVikViewModel as PrileNixConvertingCareSockViewModel

class PrileNixConvertingCareSockFragment :
    OwletFragment(R.layout.fragment_dream_sock_converting_care_sock) {

    companion object {
        fun create() = PrileNixConvertingCareSockFragment()
    }

    private val binding by viewBindingFragment(FragmentPrileNixConvertingCareSockBinding::bind)
    private val viewModel: PrileNixConvertingCareSockViewModel by viewModel()
    /**
     * Holds the failure dialog while it is open; null means none is open, so repeated failure
     * emissions do not stack a second dialog.
     */
    private var dialog: AlertDialog? = null

    // Shows the conversion failure dialog once and dismisses it when the failure clears.
    private fun renderState(uiState: PrileNixConvertingCareSockViewModel.UiState) {
        if (uiState.shouldShowConversionFailure) {
            if (dialog == null) {
                // If context is null, dialog stays null and the next failure emission tries again;
                // the click handler removes the dismiss listener first so the button does not
                // report continue twice.
                dialog = context?.let { ctx ->
                    ctx.showMessageDialog(
                        title = resources.getString(R.string.sock_dream_conversion_failed_to_start),
                        text = resources.getString(R.string.sock_dream_conversion_try_later),
                        buttonStringId = R.string.go_back,
                        onClick = { _, _ ->
                            dialog?.setOnDismissListener(null)
                            viewModel.onContinueClick()
                        }
                    )
                }
                // A dismissal by the user, not only the button, reports continue to the view model, so the
                // failure never stays open without a next step.
                dialog?.setOnDismissListener { viewModel.onContinueClick() }
            }
        } else {
            // The listener is removed before dismissing, so closing the dialog here does not count
            // as the user continuing.
            dialog?.setOnDismissListener(null)
            dialog?.dismiss()
            dialog = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every onStart, so returning to a stopped fragment starts the conversion again.
        viewModel.convertSock()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and restarts on STARTED, re-rendering the
            // current state against the kept dialog.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect(::renderState)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back press calls onLetsConnectClick and returns true to the caller.
        viewModel.onLetsConnectClick()
        return true
    }
}
