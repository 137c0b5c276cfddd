/*
 * Shows a setup education screen with an embedded video and an animated image, and lets the user
 * trigger test alerts on the sock whose DSN matches the one from completed registration. onStart
 * wires the buttons, then calls setupHelpButton, devVideoCheck and updateTestSoundButtons. The
 * three test buttons are visible only when the matched device reports isUkCe or isSaMD. Each test
 * press cancels the job held in educationJob and launches a new one on the IO dispatcher, and
 * onStop cancels whatever is still running. Next and skip both go to CameraSetupIntro, while up
 * and back go to DefaultState.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.camera.debug.FullScreenChromeClient
import com.bumptech.glide.request.target.ViewTarget
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.SockEducationBinding as FragmentSockV3SetupEducationNotificationsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.models.SetupState as AylaSetupState
import sock.state.SockDevice2
import app.network.DispatcherProvider
import app.glide.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.navigation.Destination
import app.state3.AppState2
import app.util.loadEmbedWithMargins

class SockV3SetupEducationNotifications :
    OwletFragment(R.layout.fragment_sock_v3_setup_education_notifications) {
    /**
     * Holds the latest test-alert coroutine so that a new button press or onStop can cancel it; it
     * is null after onStop.
     */
    private var educationJob: Job? = null
    private val binding by viewBindingFragment(FragmentSockV3SetupEducationNotificationsBinding::bind)
    private val flowState = DispatcherProvider()
    /**
     * SupervisorJob keeps one failed alert coroutine from cancelling the whole scope, so later
     * presses can still launch.
     */
    private val scope = CoroutineScope(flowState.ioDispatcher + SupervisorJob())

    /**
     * Gives the web view a full-screen-capable chrome client and loads the embedded video with 32
     * and 32 margins, using the content layout's display. It then loads the raw base-turning-off
     * animation, and the Glide target of that load is the return value.
     */
    private fun devVideoCheck(): ViewTarget<ImageView, Drawable> = with(binding) {
        val display = contentLayout.display
        sockV3EducationSnoozeBaseNotification.webChromeClient = FullScreenChromeClient(
            requireActivity(),
            fullScreenMode
        )
        sockV3EducationSnoozeBaseNotification.loadEmbedWithMargins(
            display,
            "https://www.youtube.com/embed/yjG8IaB5JgQ?autoplay=1&rel=0",
            32,
            32
        )

        ImageLoader.with(this@SockV3SetupEducationNotifications)
            .load(R.raw.sock_v3_base_turning_off)
            .into(sockV3EducationTurnOffBase)
    }

    private fun setupHelpButton() {
        // The skip link is offered only when the stored preference flag is set. Otherwise it is
        // hidden and no click listener is attached.
        if ((GalbeLiaApp.store.state as AppState2).core.sharedPreferencesState.didShowInSetupDreamEducation) {
            binding.skipV3EducationPage.visibility = View.VISIBLE
            binding.skipV3EducationPage.setOnClickListener {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupIntro))
            }
        } else {
            binding.skipV3EducationPage.visibility = View.GONE
        }
    }

    private fun showFullScreenVideo() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupIntro))
    }

    private fun playSoundOne() {
        educationJob?.cancel() // # Cancel any previous job
        // If no device matches, the safe call skips the alert and the job simply completes.
        educationJob = scope.launch(flowState.ioDispatcher) {
            val device = findMatchingDevice()
            // The launched coroutine itself is passed as the scope for the alert call.
            device?.sendHighAlert(this)
        }
    }

    private fun playSoundTwo() {
        educationJob?.cancel() // # Cancel any previous job
        educationJob = scope.launch(flowState.ioDispatcher) {
            val device = findMatchingDevice()
            device?.sendMediumAlert(this)
        }
    }

    private fun playSoundThree() {
        educationJob?.cancel() // # Cancel any previous job
        educationJob = scope.launch(flowState.ioDispatcher) {
            val device = findMatchingDevice()
            device?.sendLowAlert(this)
        }
    }

    override fun onStart() {
        binding.run {
            super.onStart()
            upNavigation.setOnClickListener {
                this@SockV3SetupEducationNotifications.onBackPressed2()
            }

            nextBar.nextButton.setOnClickListener {
                showFullScreenVideo()
            }

            // The buttons map to alert levels as follows: red to medium, yellow to low and blue to
            // high.
            flashingRedTestSoundButton.setOnClickListener {
                playSoundTwo()
            }

            flashingYellowTestSoundButton.setOnClickListener {
                playSoundThree()
            }

            flashingBlueTestSoundButton.setOnClickListener {
                playSoundOne()
            }

            setupHelpButton()
            devVideoCheck()
            // Runs on every start, so button visibility follows the device state at that moment.
            updateTestSoundButtons()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops an alert that is still running once the screen is no longer visible. Clearing the
        // field leaves nothing for the next press to cancel.
        educationJob?.cancel() // # Cancel any previous job
        educationJob = null
    }

    private fun updateTestSoundButtons() {
        // Computed once, so all three buttons share the same visibility.
        val shouldShowFlashingTestSound = hasFlashingSupport()
        binding.run {
            flashingYellowTestSoundButton.visibility =
                if (shouldShowFlashingTestSound) View.VISIBLE else View.GONE
            flashingBlueTestSoundButton.visibility =
                if (shouldShowFlashingTestSound) View.VISIBLE else View.GONE
            flashingRedTestSoundButton.visibility =
                if (shouldShowFlashingTestSound) View.VISIBLE else View.GONE
        }
    }

    // The sock device whose DSN matches the one registered during setup
    private fun findMatchingDevice(): SockDevice2? {
        // Returns null when no device has that DSN, or when the match is not a SockDevice2; the
        // safe cast prevents a throw in the second case.
        return (GalbeLiaApp.store.state as AppState2)
            .sock
            .devices
            .devices
            .find { it.dsn == getRegistrationId() } as? SockDevice2
    }

    private fun getRegistrationId(): String {
        // The setup state must be RegistrationCompleted here, or the cast throws
        // ClassCastException. Its dsn is the value that findMatchingDevice compares against.
        return ((GalbeLiaApp.store.state as AppState2).sock.aylaState.aylaSetupState as AylaSetupState.RegistrationCompleted).dsn
    }

    private fun hasFlashingSupport(): Boolean {
        // True only if the matched device exists, has type info and reports isUkCe or isSaMD. Each
        // comparison with true turns a null chain into false.
        return findMatchingDevice()?.sockTypeInfo?.isUkCe() == true ||
            findMatchingDevice()?.sockTypeInfo?.isSaMD() == true
    }

    override fun onBackPressed2(): Boolean {
        // Back always leaves setup for DefaultState and returns true to report the press as
        // handled.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockV3SetupEducationNotifications {
            return SockV3SetupEducationNotifications()
        }
    }
}
