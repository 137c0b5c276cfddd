/*
 * Shows the setup screen for a sock whose firmware is already current. Next navigates to the
 * OTA-done screen. Back, from the toolbar arrow or the system, first asks for confirmation; on
 * confirm it dispatches a sock settings update for the setup DSN, then returns to the named
 * "lets-connect-the-base" state. Between onStart and onStop the fragment subscribes to the store,
 * receives the firebase database slice and records whether any child monitorees exist.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import app.state.AppState
import app.state.getChildMonitorees
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import databinding.FragmentSockSetupOtaUpToDateV3Binding
import app.navigation.Destination
import app.util.showConfirmDialog
import app.state3.AppState2 as RootState
import sock.state.DeviceSettingChange
import app.state2.StateSubscriber

class SockSetupOtaUpToDateV3Fragment : OwletFragment(R.layout.fragment_sock_setup_ota_up_to_date_v3), StateSubscriber<AppState> {
    companion object {
        @JvmStatic
        fun create(): SockSetupOtaUpToDateV3Fragment {
            return SockSetupOtaUpToDateV3Fragment()
        }
    }

    private val binding by viewBindingFragment(BindViewFunction)
    /**
     * Set only in newState; true when the selected state lists at least one child monitoree.
     */
    private var hasPairedSock = false

    /**
     * Returns true whatever the user picks, so the back press is always consumed here; the screen
     * is left only through the positive callback.
     */
    override fun onBackPressed(): Boolean {
        showConfirmDialog(
                title = resources.getString(R.string.sock_v3_going_back_will_cancel_setup_title),
                text = resources.getString(R.string.sock_v3_going_back_will_cancel_setup_message),
                positiveStringId = R.string.go_back,
                negativeStringId = R.string.stay_on_page,
                onPositive = object : () -> Unit {
                    override fun invoke() {
                        // The store is read when Go back is tapped, so the DSN is the one in setup
                        // state at that moment.
                        val appState = GalbeLiaApp.store.getState() as RootState
                        val mac = appState.app.sockSetupState.dsn
                        // This is dispatched before the navigation action, so the update targets
                        // the current DSN before the screen changes.
                        GalbeLiaApp.store.dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(mac, DeviceSettingChange.UpdateSetting))

                        // Navigate back to "Let's connect the base"
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("lets-connect-the-base")))
                    }
                },
                onNegative = {
                    // No-op, just stay on page
                })
        return true
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            // The toolbar arrow goes through the same confirmation dialog as system back.
            upNavigation.setOnClickListener(::onBackClicked)
            nextBar.primaryButton.setOnClickListener(::onNextClicked)
        }

        // Paired with the unsubscribe in onStop, so newState runs only while the fragment is
        // started.
        GalbeLiaApp.store.subscribe(this, SetupStateSelector)
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    /**
     * Despite its name, this navigates to OtaUpdateDone.
     */
    private fun openConnectBase() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.OtaUpdateDone))
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun onNextClicked(v: View) {
        openConnectBase()
    }

    object SetupStateSelector : Function1<RootState, AppState> {
        override fun invoke(state: RootState): AppState {
            // Only the firebaseDatabase part of core reaches newState.
            return state.core.firebaseDatabase
        }
    }

    override fun newState(state: AppState) {
        // With one monitoree, 1 >= 1 gives true; with an empty list it gives false.
        hasPairedSock = state.getChildMonitorees().size >= 1
    }

    private object BindViewFunction : Function1<View, FragmentSockSetupOtaUpToDateV3Binding> {
        override fun invoke(view: View): FragmentSockSetupOtaUpToDateV3Binding {
            return FragmentSockSetupOtaUpToDateV3Binding.bind(view)
        }
    }
}
