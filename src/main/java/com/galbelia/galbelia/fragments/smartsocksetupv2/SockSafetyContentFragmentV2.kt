/*
 * Shows safety content behind an agreement checkbox that must be checked before the done button
 * works, then picks the next screen from user data in the global store. While started, the
 * fragment subscribes to the store with a selector on the core user, and onStop unsubscribes. In
 * newState it records whether the state yields any child monitorees. Toggling the checkbox enables
 * or greys the next bar. Pressing done goes home when monitorees were seen and otherwise to the
 * camera-setup-cancelled destination.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.SafetyInfoBinding as FragmentSockSafetyContentV2Binding
import app.state.AppState
import app.state.getChildMonitorees
import app.navigation.Destination
import app.state2.StateSubscriber
import app.util.owletActivity

class SockSafetyContentFragmentV2 : OwletFragment(R.layout.fragment_sock_safety_content_v2),
        StateSubscriber<AppState> {

    companion object {
        @JvmStatic
        fun newInstance() = SockSafetyContentFragmentV2()
    }

    //region fields
    private var hasSockets = false
    private val binding by viewBindingFragment(FragmentSockSafetyContentV2Binding::bind)
    //endregion

    //region behavior
    private fun continueSetup() {
        // hasSockets starts false and is set only by newState, so until the store delivers a state
        // the done button takes the camera-setup-cancelled path.
        if (hasSockets) {
            GalbeLiaApp.store.dispatch(
                    action = NavigationAction.ShowFullScreen(
                            selectedFullscreen = Destination.Home
                    )
            )
        } else {
            GalbeLiaApp.store.dispatch(
                    action = NavigationAction.ShowFullScreen(
                            selectedFullscreen = Destination.CameraSetupCancelled
                    )
            )
        }
    }

    private fun updateDoneButton(buttonState: Boolean) {
        binding.nextBar.apply {
            container.isEnabled = buttonState
            // The enabled bar uses the mint navigation color and the disabled bar the light
            // primary text color, and the same color goes to both text and icon.
            val color = if (buttonState) R.color.navigation_text_mint else R.color.primary_text_light
            nextText.setTextColor(ContextCompat.getColor(requireContext(), color))
            nextIcon.setColorFilter(ContextCompat.getColor(requireContext(), color))
        }
    }
    //endregion

    //region callbacks
    override fun onStart() {
        binding.apply {
            super.onStart()

            upNavigation.setOnClickListener(::onBackClicked)
            nextBar.nextText.text = resources.getString(R.string.done)
            // Sets the bar from the checkbox's current value first, because the listener attached
            // next only reacts to later changes.
            updateDoneButton(buttonState = agreed.isChecked)
            agreed.setOnCheckedChangeListener(::onCheckedChanged)
            nextBar.container.setOnClickListener(::onDoneClicked)
        }

        // newState receives the full AppState and derives the monitoree count from it, not from
        // the selected user alone.
        GalbeLiaApp.store.subscribe(
                subscriber = this,
                selector = { it.core.user }
        )
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(subscriber = this)
        super.onStop()
    }

    private fun onBackClicked(view: View) {
        // Here the up arrow goes through the activity's back handling instead of calling this
        // fragment's onBackPressed directly.
        owletActivity().onBackPressed()
    }

    private fun onCheckedChanged(view: CompoundButton, `is`: Boolean) {
        updateDoneButton(buttonState = `is`)
    }

    private fun onDoneClicked(view: View) {
        continueSetup()
    }

    override fun onBackPressed() : Boolean {
        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.PairingSuccess
                )
        )
        return true
    }
    //endregion

    override fun newState(state: AppState) {
        // For example, one child monitoree gives size 1 and sets hasSockets to true, and an empty
        // list sets it back to false.
        hasSockets = state.getChildMonitorees().size >= 1
    }
}
