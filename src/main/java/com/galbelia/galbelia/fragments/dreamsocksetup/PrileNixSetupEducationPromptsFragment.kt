/*
 * Shows an education screen whose visibility is driven by a UI state stream from the view model,
 * with every click passed back to that view model. onViewCreated subscribes to the state and wires
 * the buttons, and each emitted state decides the skip button and the three test-sound buttons.
 * The next, skip and up-navigation buttons and the system back press all go through view model
 * methods, so this fragment holds no flow state of its own.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.PrileNixEducationBinding as FragmentSockDreamSetupEducationPromptsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.DreamSetupViewModel as PrileNixTutorialNotificationsViewModel
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixSetupEducationPromptsFragment : OwletFragment(R.layout.fragment_sock_dream_setup_education_prompts) {

    private val binding by viewBindingFragment(FragmentSockDreamSetupEducationPromptsBinding::bind)

    private val viewModel: PrileNixTutorialNotificationsViewModel by viewModel()

    companion object {
        fun newInstance(): PrileNixSetupEducationPromptsFragment {
            return PrileNixSetupEducationPromptsFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine is cancelled when the view is destroyed, and repeatOnLifecycle stops
        // collecting below STARTED and subscribes again on return, so binding views are never
        // touched while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect {
                    renderState(it)
                }
            }
        }

        binding.nextButton.setOnClickListener {
            onFirstButtonClick(it)
        }
        // Up navigation reuses the view model's back handling but drops the Boolean it returns.
        binding.upNavigation.setOnClickListener {
            onSecondButtonClick(it)
        }

        binding.prileNixStep2.testSoundButton.setOnClickListener {
            onStep2TestSoundClick(it)
        }

        binding.prileNixStep3.testSoundButton.setOnClickListener {
            onStep3TestSoundClick(it)
        }

        binding.prileNixStep4.testSoundButton.setOnClickListener {
            onStep4TestSoundClick(it)
        }
    }

    /**
     * The view model's Boolean is handed back unchanged, so it alone decides the answer to the
     * back press.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    private fun onFirstButtonClick(v: View) {
        viewModel.onContinueClicked()
    }

    private fun onSecondButtonClick(v: View) {
        viewModel.onBackPressed()
    }

    /**
     * One flag controls all three buttons together; GONE also removes their space from the layout.
     */
    private fun setTestSoundButtonsVisible(state: PrileNixTutorialNotificationsViewModel.UiState) {
        if (state.isAnyLayoutEnabled) {
            binding.prileNixStep2.testSoundButton.visibility = View.VISIBLE
            binding.prileNixStep3.testSoundButton.visibility = View.VISIBLE
            binding.prileNixStep4.testSoundButton.visibility = View.VISIBLE
        } else {
            binding.prileNixStep2.testSoundButton.visibility = View.GONE
            binding.prileNixStep3.testSoundButton.visibility = View.GONE
            binding.prileNixStep4.testSoundButton.visibility = View.GONE
        }
    }

    /**
     * The skip listener is set again on every matching state, which replaces the previous one
     * rather than stacking them. INVISIBLE keeps the skip button's space, so the layout does not
     * shift when it toggles.
     */
    private fun renderState(state: PrileNixTutorialNotificationsViewModel.UiState) {
        if (state.didShowInSetupDreamEducation) {
            binding.skipButton.visibility = View.VISIBLE
            binding.skipButton.setOnClickListener { onNotificationIconClick(it) }
        } else {
            binding.skipButton.visibility = View.INVISIBLE
        }
        setTestSoundButtonsVisible(state)
    }

    /**
     * Skip calls the same view model method as the next button.
     */
    private fun onNotificationIconClick(v: View) {
        viewModel.onContinueClicked()
    }

    /**
     * Each step's test-sound button calls its own view model setter: step 2 lavender, step 3
     * yellow, step 4 blue.
     */
    private fun onStep2TestSoundClick(v: View) {
        viewModel.setLavenderColor()
    }

    private fun onStep3TestSoundClick(v: View) {
        viewModel.setYellowColor()
    }

    private fun onStep4TestSoundClick(v: View) {
        viewModel.setBlueColor()
    }

}
