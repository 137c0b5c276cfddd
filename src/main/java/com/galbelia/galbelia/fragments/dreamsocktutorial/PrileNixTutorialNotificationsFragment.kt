/*
 * Shows a tutorial screen about alert notifications and draws it from a view model's UI state.
 * onViewCreated collects the state flow while the view is at least STARTED. Each emitted state
 * goes to renderState, which switches which sections are visible, turns two text views into
 * bulleted lists and binds the sound buttons again. Every sound button leads to playSoundOption,
 * which tells the view model which colour to set and then shows a dialog. The next button, up
 * navigation and back handling all hand off to the view model.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentPrileNixTutorialNotificationsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.DreamSetupViewModel as PrileNixTutorialNotificationsViewModel
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.ListItem
import app.util.buildStyledText

@Suppress("TooManyFunctions")
class PrileNixTutorialNotificationsFragment :
    OwletFragment(R.layout.fragment_dream_sock_tutorial_notifications) {

    private val binding by viewBindingFragment(FragmentPrileNixTutorialNotificationsBinding::bind)

    private val viewModel: PrileNixTutorialNotificationsViewModel by viewModel()

    enum class SoundOption {
        FUCHSIA, YELLOW, BLUE
    }

    /**
     * Each option maps to exactly one view model call, and the dialog then shows the same message
     * whichever option was chosen.
     */
    private fun playSoundOption(color: SoundOption) {
        when (color) {
            SoundOption.FUCHSIA -> viewModel.setLavenderColor()
            SoundOption.YELLOW -> viewModel.setYellowColor()
            SoundOption.BLUE -> viewModel.setBlueColor()
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.sock_dream_tutorial_test_sound_clicked_message)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    /**
     * Runs for every emitted state, including the states delivered again each time the view
     * returns to STARTED.
     */
    private fun renderState(state: PrileNixTutorialNotificationsViewModel.UiState) = with(binding) {
        renderSaMDLayout(state)
        // Listeners are bound again on every rendered state
        setupSoundButtons()
    }

    @Suppress("LongMethod")
    private fun renderSaMDLayout(state: PrileNixTutorialNotificationsViewModel.UiState) = with(binding) {
        // V4.0 SaMD Layout
        if (state.isAnyLayoutEnabled) {
            // This only runs when isAnyLayoutEnabled is true. Otherwise the branch changes
            // nothing, so the views keep their layout defaults or whatever an earlier state set.
            gettingNotification.notificationMessage.text = getString(R.string.sock_v4_samd_tutorial_notification_message)
            gettingNotification.redNotificationV4SaMD.isVisible = true
            cautionMessageV4SaMD.isVisible = true
            // The plain yellow and blue sections are hidden and their v4 SaMD versions are shown
            // in their place.
            prileNixTutorialSectionYellow.root.isVisible = false
            v4SaMDSockTutorialSectionYellow.root.isVisible = true
            prileNixTutorialSectionBlue.root.isVisible = false
            v4SaMDSockTutorialSectionBlue.root.isVisible = true

            // Our content in the various sections has nesting/indents, so format like that
            v4SaMDSockTutorialSectionYellow.txBody.apply {
                // Reads the text the view currently holds and makes each newline-separated line
                // one bullet, so "A\nB" becomes two bulleted items in the primary text colour.
                val items = text.toString().split("\n").map {
                    ListItem.BulletedItem(it, textColorRes = R.color.primary_text)
                }
                text = items.buildStyledText(requireContext())
            }
            // Formats the bullet text view the same way as txBody.
            v4SaMDSockTutorialSectionYellow.txBullet.apply {
                val items = text.toString().split("\n").map {
                    ListItem.BulletedItem(it, textColorRes = R.color.primary_text)
                }
                text = items.buildStyledText(requireContext())
            }

            // Checked only inside the any-layout branch, so the lavender section and image are
            // hidden only when both flags are true.
            if (state.isV4LayoutEnabled) {
                prileNixTutorialSectionLavender.root.isVisible = false
                gettingNotification.lavenderImage.isVisible = false
            }
        }
    }

    /**
     * Both yellow buttons, the plain one and the SaMD one, end up playing YELLOW. The lavender
     * section's button plays FUCHSIA.
     */
    private fun setupSoundButtons() = with(binding) {
        prileNixTutorialSectionLavender.btnPlayAlertv4.setOnClickListener(::onFuchsiaClicked)
        prileNixTutorialSectionYellow.playSoundButton.setOnClickListener(::onYellowClicked)
        v4SaMDSockTutorialSectionYellow.playSoundButton.setOnClickListener(::onYellowHelpClicked)
        v4SaMDSockTutorialSectionBlue.btnPlayAlertv4.setOnClickListener(::onBlueClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Listen for state updates and render the UI
        // This is done automatically based on the lifecycle attached to our view
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
            // again when the view returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect(::renderState)
            }
        }

        // Bind our click listeners
        nextButton.setOnClickListener(::onNextClicked)
        // Up navigation goes through viewModel.onBackPressed, the same call that onBackPressed2
        // makes.
        upNavigation.setOnClickListener(::onSkipClicked)
    }

    private fun onNextClicked(view: View) {
        viewModel.onContinueClicked()
    }

    private fun onSkipClicked(view: View) {
        viewModel.onBackPressed()
    }

    private fun onYellowClicked(view: View) {
        playSoundOption(SoundOption.YELLOW)
    }

    private fun onYellowHelpClicked(view: View) {
        playSoundOption(SoundOption.YELLOW)
    }

    private fun onBlueClicked(view: View) {
        playSoundOption(SoundOption.BLUE)
    }

    private fun onFuchsiaClicked(view: View) {
        playSoundOption(SoundOption.FUCHSIA)
    }

    /**
     * Returns the view model's Boolean result unchanged.
     */
    override fun onBackPressed2(): Boolean {
        return viewModel.onBackPressed()
    }

    companion object {
        /**
         * Takes no arguments, so a new instance carries no arguments Bundle.
         */
        fun newInstance(): PrileNixTutorialNotificationsFragment {
            return PrileNixTutorialNotificationsFragment()
        }
    }
}
