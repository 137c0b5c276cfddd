/*
 * Shows a guide screen whose move-as-needed section is shown or hidden by the view model's UI
 * state, and sends both the up-navigation tap and back presses to the view model's close action.
 * newInstance stores a sock DSN in the fragment's arguments. onViewCreated then starts collecting
 * UI state and passes that DSN on to the view model.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.NavigationHeaderBinding as FragmentCareSockGuideFindingHomeBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.MoveAsNeededViewModel as SockGuideFindingHomeViewModel
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class CareSockGuideFindingHomeFragment :
    OwletFragment(R.layout.fragment_care_sock_guide_finding_home) {

    private val binding by viewBindingFragment(FragmentCareSockGuideFindingHomeBinding::bind)
    private val viewModel: SockGuideFindingHomeViewModel by viewModel()

    companion object {

        // A null sockDsn is stored as is and later read back as an empty string.
        fun newInstance(sockDsn: String?): CareSockGuideFindingHomeFragment {
            return CareSockGuideFindingHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("sock-dsn-key", sockDsn)
                }
            }
        }
    }

    /**
     * Does the same as onBackPressed, so both exits close through the view model.
     */
    private fun onContinueClick(view: View) {
        viewModel.onClose()
    }

    private fun renderState(uiState: SockGuideFindingHomeViewModel.UiState) {
        binding.moveAsNeededLayout.visibility = if (uiState.showMoveAsNeededSection) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            upNavigation.setOnClickListener(::onContinueClick)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses when the view drops below STARTED and resumes on return, so
            // renderState runs only while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect(::renderState)
            }
        }
        // Missing arguments or a missing key give an empty string here.
        viewModel.updateSockState(arguments?.getString("sock-dsn-key") ?: "")
    }

    override fun onBackPressed(): Boolean {
        viewModel.onClose()
        return true
    }
}
