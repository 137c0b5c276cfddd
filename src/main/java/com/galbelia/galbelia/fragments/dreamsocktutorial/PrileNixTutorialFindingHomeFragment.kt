/*
 * Shows one tutorial step whose optional section appears or hides according to the view model's UI
 * state. newInstance stores a sock identifier in the fragment's arguments. On view creation the
 * fragment wires its two buttons, starts collecting state, then asks the view model to check sock
 * presence for that identifier. Button clicks and back presses are forwarded to the view model,
 * not handled here.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.MoveAsNeededBinding as FragmentPrileNixTutorialFindingHomeBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SockPresenceViewModel as PrileNixTutorialFindingHomeViewModel
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixTutorialFindingHomeFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_finding_home) {

    private val viewModel: PrileNixTutorialFindingHomeViewModel by viewModel()
    private val binding: FragmentPrileNixTutorialFindingHomeBinding by viewBindingFragment(FragmentPrileNixTutorialFindingHomeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The up-navigation control continues and the next button skips; the back handler below
        // also continues.
        binding.upNavigation.setOnClickListener { onFirstButtonClick(it) }
        binding.nextButton.setOnClickListener { onSecondButtonClick(it) }
        // Collect UI state while the view is at least STARTED; collection stops when it falls below
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }
        // The key must match the one written by newInstance; without arguments, the check gets the
        // empty fallback.
        viewModel.checkSockPresence(arguments?.getString("sock-dsn-key") ?: "")
    }

    private fun renderState(state: PrileNixTutorialFindingHomeViewModel.UiState) {
        binding.moveAsNeededLayout.isVisible = state.showMoveAsNeededSection
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.onContinue()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.onSkip()
    }


    /**
     * Returns true every time, after the same onContinue call as the up-navigation button.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.onContinue()
    return true
}

    companion object {
        /**
         * Putting the identifier in arguments keeps it when the system recreates the fragment,
         * unlike a constructor parameter.
         */
        fun newInstance(sockDsn: String): PrileNixTutorialFindingHomeFragment {
            val fragment = PrileNixTutorialFindingHomeFragment()
            val args = Bundle()
            args.putString("sock-dsn-key", sockDsn)
            fragment.arguments = args
            return fragment
        }
    }
}
