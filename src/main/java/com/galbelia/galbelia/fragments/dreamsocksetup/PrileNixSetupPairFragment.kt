/*
 * Shows the sock pairing screen, switching its content area between busy, success and error
 * layouts as the view model's pairing state changes. The fragment collects that state while its
 * view is started, sends button taps and back presses to the view model, and reports the screen as
 * shown once setup ends.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.StatefulLayoutBinding as FragmentPrileNixSetupPairBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.showOnlyChild
import app.setup2.SockPairingViewModel
import app.setup2.SockPairingViewModel.PairingState

class PrileNixSetupPairFragment : OwletFragment(R.layout.fragment_dream_sock_setup_pair) {

    private val binding by viewBindingFragment(FragmentPrileNixSetupPairBinding::bind)
    private val viewModel by viewModel<SockPairingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // layouts change only while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { uiState ->
                    showState(uiState)
                }
            }
        }

        binding.upNavigation.setOnClickListener { onBackPressed() }
        binding.retryButton.setOnClickListener { viewModel.onRetryClicked() }
        binding.helpButton.setOnClickListener { viewModel.openIntent() }
        binding.nextButton.setOnClickListener { viewModel.navigateNext() }

        // Runs on every view creation, so a recreated view reports the screen again.
        viewModel.onScreenShown()
    }

    /**
     * Returns true in every case after calling the view model's action handler, marking the press
     * handled.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onActionClicked()
        return true
    }

    private fun showState(uiState: PairingState) {
        // Each of the three states picks one child of contentLayout for showOnlyChild.
        when (uiState) {
            PairingState.Pending -> showOnlyChild(binding.contentLayout, binding.busyLayout)
            PairingState.Paired -> showOnlyChild(binding.contentLayout, binding.successLayout)
            PairingState.TimedOut -> showOnlyChild(binding.contentLayout, binding.errorLayout)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PrileNixSetupPairFragment()
    }
}
