/*
 * Presents the screen where a set-up sock is ready to be assigned and shows the create-profile
 * label. On each start it first makes sure a service key is in the store. If none is set, it
 * resolves a device serial number from setup state, and when a matching service is found in the
 * Firebase database state it dispatches that service's id. It then wires the back and learn-more
 * buttons to full-screen navigation actions.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ViewIds
import com.galbelia.galbelia.fragments.OwletFragment
import app.util.findServiceByDsn
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import app.navigation.Destination
import app.models.SetupState as DeviceConnectionState

class SockReadyToAssignFragment : OwletFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    inflater.inflate(R.layout.fragment_sock_ready_to_assign, container, false)

  override fun onStart() {
    super.onStart()

    if (getServiceKey().isEmpty()) {
      val appHolder = GalbeLiaApp.appHolder
      // Without a session user id, fall back to the key of the current connection state
      val userId = {
        val ayla =
          appHolder.store().state.app.sockSetupState.dsn
        if (ayla.isEmpty()) {
          // When the setup-state dsn is empty, the dsn from the Ayla setup state is used only once
          // registration has completed; in any other state the empty value is passed on to the
          // lookup.
          appHolder.store().state.sock.aylaState.aylaSetupState.let {
            if (it is DeviceConnectionState.RegistrationCompleted) {
              it.dsn
            } else {
              ayla
            }
          }
        } else ayla
      }

      // The lambda is evaluated only here, so both dsn sources are read from the store at this
      // moment, after the emptiness check above.
      val foundServiceKey = findServiceByDsn(
        appHolder.store().state.core.firebaseDatabase,
        userId()
      )

      // If no service matches, nothing is dispatched and the key stays empty, so the whole lookup
      // runs again on the next onStart.
      if (foundServiceKey != null) {
        appHolder.store().dispatch(DeviceSetupAction.SetServiceKey(foundServiceKey.id))
      }
    }

    requireView().findViewById<ImageButton>(ViewIds.backButton).setOnClickListener {
      onBackClicked(it)
    }

    requireView().findViewById<View>(ViewIds.learnMoreButton).setOnClickListener {
      onLearnMoreClicked(it)
    }

    val createChildProfile = requireView().findViewById<TextView>(ViewIds.createChildProfileText)
    createChildProfile.text = resources.getString(R.string.create_child_profile)
  }

  private fun onBackClicked(view: View) {
    onBackPressed()
  }

  private fun onLearnMoreClicked(view: View) {
    GalbeLiaApp.appHolder.store().dispatch(NavigationAction.ShowFullScreen(Destination.DeviceSetupStart))
  }

  /**
   * Back leaves setup for the default full-screen destination instead of returning to an earlier
   * setup step, and it returns true to mark the press as handled.
   */
  override fun onBackPressed(): Boolean {
    GalbeLiaApp.appHolder.store().dispatch(
      NavigationAction.ShowFullScreen(
        Destination.DefaultState()
      )
    )
    return true
  }

  companion object Factory {
    fun create() = SockReadyToAssignFragment()
  }

  /**
   * A null service key in navigation state becomes an empty string, so the single isEmpty check in
   * onStart covers both a missing key and a blank one.
   */
  private fun getServiceKey(): String =
    GalbeLiaApp.appHolder
      .store()
      .state
      .app.navigationState
      .deviceSetupState.serviceKey ?: ""
}
