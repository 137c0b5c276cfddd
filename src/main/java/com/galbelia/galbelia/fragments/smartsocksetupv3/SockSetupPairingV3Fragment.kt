/*
 * Shows the sock pairing screen, where one child of contentLayout is visible at a time, picked by
 * the view model's pairing state. Each start of the fragment calls the view model's retry entry
 * point, and each stop cancels its pairing timer. The state flow is only collected while the view
 * is at least STARTED. The system back press and the up arrow both open a confirmation dialog
 * before leaving.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.LoadingStateBinding
import app.setup2.SockPairingViewModel
import app.util.showConfirmDialog
import app.util.showOnlyChild
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class SockSetupPairingV3Fragment: OwletFragment(R.layout.fragment_sock_setup_pairing_v3) {
    private val binding by viewBindingFragment<LoadingStateBinding>(LoadingStateBinding::bind)
    private val viewModel: SockPairingViewModel by viewModel()

    /**
     * Runs on every return to the foreground, so pairing is restarted each time the screen becomes
     * visible again, not only the first time.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onRetryClicked()
    }

    override fun onStop() {
        // Cancels the timer before super.onStop(), so it does not keep running while the screen is
        // hidden.
        viewModel.cancelPairingTimer()
        super.onStop()
    }

    /**
     * Shows exactly one child per state: Pending shows busyLayout, TimedOut shows errorLayout and
     * Paired shows successLayout.
     */
    private fun renderState(uiState: SockPairingViewModel.PairingState) {
        with(binding) {
            when (uiState) {
                SockPairingViewModel.PairingState.Pending -> showOnlyChild(contentLayout, busyLayout)
                SockPairingViewModel.PairingState.TimedOut -> showOnlyChild(contentLayout, errorLayout)
                SockPairingViewModel.PairingState.Paired -> showOnlyChild(contentLayout, successLayout)
            }
        }
    }

    /**
     * Returning true tells the caller the back press is handled. The screen is only left through
     * onActionClicked on the positive button, and the negative button just closes the dialog.
     */
    override fun onBackPressed2(): Boolean {
        val title = getResources().getString(R.string.sock_v3_going_back_will_cancel_setup_title)
        val message = getResources().getString(R.string.sock_v3_going_back_will_cancel_setup_message)
        showConfirmDialog(
            title = title,
            text = message,
            positiveStringId = R.string.go_back,
            negativeStringId = R.string.stay_on_page,
            onPositive = {
                viewModel.onActionClicked()
            },
            onNegative = {}
        )
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops on STOP and restarts on START, so renderState never runs while the
            // view is stopped or destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    renderState(it)
                }
            }
        }

        retryButton.setOnClickListener(::onCancelClicked)
        nextButton.button.setOnClickListener(::onRetryClicked)
        // The up arrow goes through the same confirmation dialog as the system back press.
        upNavigation.setOnClickListener(::onBackClicked)
    }

    private fun onCancelClicked(view: View) {
        viewModel.onScreenShown()
    }

    private fun onRetryClicked(view: View) {
        viewModel.navigateNext()
    }

    private fun onBackClicked(view: View) {
        onBackPressed2()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupPairingV3Fragment()
    }
}
