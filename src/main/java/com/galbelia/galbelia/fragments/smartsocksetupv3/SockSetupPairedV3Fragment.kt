/*
 * Drives the V3 sock setup screen shown after pairing. While started, it subscribes to the store
 * through a selector for the smart-sock registry and records whether any device is present. It
 * unsubscribes in onStop, so the subscription matches the started lifetime. Finish clears the OTA
 * follow-up flag and navigates to the OTA update screen. Back asks for confirmation and, if the
 * user confirms, resets the sock's settings and returns to the named connect-the-base state.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ViewIds
import com.galbelia.galbelia.fragments.OwletFragment
import app.onboarding2.OnboardingStep as ProfileFlow
import app.util.showConfirmDialog
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import app.navigation.Destination
import app.state3.AppState2 as AppState
import app.state.DeviceRegistry as PairingState
import app.state2.StateSubscriber as StateListener
import sock.state.DeviceSettingChange as SockSettings
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction

class SockSetupPairedV3Fragment : OwletFragment(), StateListener<PairingState> {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    inflater.inflate(R.layout.fragment_sock_setup_paired_v3, container, false)

  /**
   * Set by newState whenever the selected registry changes; it is true when the registry holds at
   * least one device.
   */
  private var hasPairedDevices = false

  override fun onStart() {
    super.onStart()
    requireView().findViewById<ImageButton>(ViewIds.backButton).setOnClickListener {
      onBackClicked(it)
    }

    requireView().findViewById<LinearLayout>(ViewIds.finishButton)?.setOnClickListener {
      onFinishClicked(it)
    }

    // Registers with the selector so that newState receives only the smart-sock registry; onStop
    // removes this subscription, pairing each start with one stop.
    GalbeLiaApp.appHolder.store().subscribe(this, SetupStateSelector)
  }

  override fun onStop() {
    GalbeLiaApp.appHolder.store().unsubscribe(this)
    super.onStop()
  }

  private fun onBackClicked(view: View) {
    onBackPressed()
  }

  private fun onFinishClicked(view: View) {
    finishSetup()
  }

  /**
   * Back never navigates directly: it shows a confirm dialog and returns true, so the press is
   * consumed whatever the user then chooses.
   */
  override fun onBackPressed(): Boolean {
    val goBackTitle =
      resources.getString(R.string.sock_v3_going_back_will_cancel_setup_title)
    val goBackMessage =
      resources.getString(R.string.sock_v3_going_back_will_cancel_setup_message)

    showConfirmDialog(
      title = goBackTitle,
      text = goBackMessage,
      positiveStringId = R.string.go_back,
      negativeStringId = R.string.stay_on_page,
      onPositive = UpdateSettingsOnGoBack,
      onNegative = StayOnPageAction
    )
    return true
  }

  /**
   * The follow-up flag is reset to null before the navigation action is dispatched, and the OTA
   * destination is given no onboarding flow.
   */
  private fun finishSetup() {
    GalbeLiaApp.appHolder.store().dispatch(
      DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(null)
    )
    val flow = ProfileFlow.None
    GalbeLiaApp.appHolder.store()
      .dispatch(NavigationAction.ShowFullScreen(Destination.SockSetupOtaUpdatingV3(flow)))
  }

  override fun newState(state: PairingState) {
    hasPairedDevices = state.devices.size >= 1
  }

  companion object Factory {
    fun create() = SockSetupPairedV3Fragment()

    /**
     * Maps the whole app state to the smart-sock registry, which is the slice that newState is
     * given.
     */
    private val SetupStateSelector = { state: AppState -> state.sock.smartSocks }

    /**
     * Runs when the user confirms going back. It first dispatches a settings reset for the sock
     * identified by the setup dsn and then navigates to the named state, so the dsn is read before
     * navigation changes anything.
     */
    private object UpdateSettingsOnGoBack : () -> Unit {
      override fun invoke() {
        val appHolder = GalbeLiaApp.appHolder
        appHolder.store().dispatch(
          SmartDeviceSettingUpdateAction.UpdateSockSettings(
            appHolder.store().state.app.sockSetupState.dsn,
            SockSettings.ResetSetting
          )
        )
        appHolder.store().dispatch(
          NavigationAction.ShowFullScreen(
            Destination.BackToNamedState("lets-connect-the-base")
          )
        )
      }
    }

    /**
     * The dialog takes a negative callback; this one does nothing, so the user stays on this
     * screen.
     */
    private object StayOnPageAction : () -> Unit {
      override fun invoke() {}
    }
  }
}
