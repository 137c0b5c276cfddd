/*
 * Lets the user enter or confirm the Wi-Fi name and password for camera setup, with the shared
 * setup view model holding the actual state. On each start it binds the text fields to the view
 * model in both directions, and enables Next from `connectedFlow`. It also asks for a permission
 * so it can prefill the phone's current SSID. Every collector is launched in `lifecycleScope` in
 * `onStart` and cancelled in `onStop`, so the two methods must stay paired. Next passes the setup
 * mode stored in the arguments, plus the remember-password choice, to `connectWithPassword`.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentCameraSetupPickWifiBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.camera.debug.cancelChildren
import app.util.mainActivity
import app.util.owletActivity
import app.util.requestPermissions
import app.util.showConfirmDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging3.LogRouter
import app.camera.setup.CameraSetupMode
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel

class CameraSetupPickWifiFragment : OwletFragment(R.layout.fragment_camera_setup_pick_wifi) {

  private val binding by viewBindingFragment(FragmentCameraSetupPickWifiBinding::bind)

  private val viewModel: SetupViewModelBase by diViewModel()

  companion object Factory2 {

    @JvmStatic
    fun newInstance(flow: CameraSetupMode): CameraSetupPickWifiFragment {
      return CameraSetupPickWifiFragment().apply {
        arguments = Bundle().apply {
          putSerializable("camera-is-registering", flow)
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()

    setKeepScreenOn(false)
    binding.apply {
      upNavigation
        .setOnClickListener(::onBackClicked)

      // When the view model reports the device online, the title and change-network label switch
      // to their camera_2 strings.
      if (viewModel.isDeviceOnline()) {
        camSetup.text = getString(R.string.camera_2_setup_title)
        changeNetwork.text = getString(R.string.camera_2_different_wifi)
      }

      // Next stays disabled until the view model reports a connection, and its text and icon use
      // the mint colour only in that state.
      viewModel.connectedFlow
        .onEach { isConnected ->
          nextBar.nextButton.isEnabled = isConnected

          val textColor = if (isConnected) R.color.navigation_text_mint else R.color.primary_text_light
          nextBar.nextText
            .setTextColor(ContextCompat.getColor(requireContext(), textColor))

          nextBar.nextIcon
            .setColorFilter(ContextCompat.getColor(requireContext(), textColor))
        }.launchIn(lifecycleScope)

      currentSSID.textLayout.hint = getString(R.string.ssid)
      wifiPassword.textLayout.hint = getString(R.string.password)
      currentSSID.onTextChanged { newValue ->
        viewModel.selectSsid(newValue)
      }

      passwordForWifi.text = getString(R.string.password_for_wifi, getString(R.string.your_wifi))
      nextBar.nextButton.setOnClickListener {
        val registering = arguments?.getSerializable("camera-is-registering") as CameraSetupMode?
        viewModel.connectWithPassword(registering ?: CameraSetupMode.NEW_WIFI_NETWORK, rememberPasswordCheckBox.isChecked)
      }

      // If permission 64 is granted, the current SSID is loaded; if it is refused, a dialog offers
      // the app's settings page instead.
      mainActivity().requestPermissions(64) { permissionGranted ->
        if (permissionGranted) {
          loadCurrentSsid()
        } else if (!permissionGranted) {
          showLocationDialog()
        }
      }

      viewModel.ssidTextState.onEach { ssidText ->
        val text = ssidText ?: ""
        // The SSID field also feeds `selectSsid`, so this check stops the echoed value from being
        // written back into a field that already holds it.
        if (currentSSID.text != text) currentSSID.text = text
        // For example, a null or empty SSID gives the your_wifi text in the label, while "Home"
        // gives the password_for_wifi text filled with "Home".
        val packageWifiName = if (text == "") getString(R.string.your_wifi) else text
        passwordForWifi.text = getString(R.string.password_for_wifi, packageWifiName)
      }.launchIn(lifecycleScope)

      wifiPassword.onTextChanged { newValue ->
        viewModel.updatePassword(newValue)
      }

      // The field is only rewritten when it differs, and a null password shows as empty text.
      viewModel.wifiPasswordState.onEach { pw ->
        if (wifiPassword.text != pw) {
          wifiPassword.text = pw ?: ""
        }
      }.launchIn(lifecycleScope)
    }
  }

  override fun onStop() {
    // Cancels the collectors started in onStart, so a later onStart does not add a second set.
    lifecycleScope.cancelChildren()
    super.onStop()
  }

  private fun logNullContext() {
    LogRouter.log("CameraSetupPickWifiFragment - Context is null. Fragment is added = $isAdded")
  }

  private fun logNullWifiManager() {
    LogRouter.log("CameraSetupPickWifiFragment - WifiManager is null. Fragment is added = $isAdded")
  }

  private fun loadCurrentSsid() {
    if (context == null) {
      logNullContext()
      return
    }

    // A missing or non-WifiManager service is logged and ends the load.
    val wifiMgr = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
      ?: return logNullWifiManager()

    val wifiEnabled = wifiMgr.isWifiEnabled
    if (wifiEnabled) {
      // The SSID as reported by the system goes to the view model unchanged; with Wi-Fi off, the
      // user is sent to the settings dialog instead.
      val ssid = wifiMgr.connectionInfo.ssid
      viewModel.setConnectedSsid(ssid)
    } else if (!wifiEnabled) {
      showWifiSettingsDialog()
    }
  }

  private fun showLocationDialog() {
    if (context == null) {
      logNullContext()
      return
    }

    val title = resources.getString(R.string.location_disabled)
    val message = resources.getString(R.string.location_ssid_autofill)
    showConfirmDialog(title, message, R.string.location_yes, R.string.location_no, {
      // The context is checked again here because the button is pressed later, when the fragment
      // may have lost its context.
      if (context == null) {
        logNullContext()
        return@showConfirmDialog
      }
      // Opens this app's details page in system settings in a new task; the negative button does
      // nothing.
      Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context?.packageName, null))
        .apply {
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also(::startActivity)
    }, {})
  }

  private fun showWifiSettingsDialog() {
    if (context == null) {
      logNullContext()
      return
    }

    val title = resources.getString(R.string.not_connected)
    val message = resources.getString(R.string.go_to_wifi_settings_cam)
    showConfirmDialog(title, message, R.string.wifi_settings, R.string.ok, {
      // The positive button hands off to the view model's requestPermissions, and the OK button
      // does nothing.
      viewModel.requestPermissions()
    }, {})
  }

  private fun onBackClicked(view: View) {
    owletActivity().onBackPressed()
  }

  /**
   * Back stops the view model's scan before reporting true to the caller.
   */
  override fun onBackPressed2(): Boolean {
    viewModel.stopScan()
    return true
  }
}
