/*
 * Shows an info page that explains the notification settings for one alert type on one device. A
 * factory stores the alert type's ordinal and a DSN in the fragment arguments. On each start, the
 * fragment rebuilds the type from that ordinal and wires the close button. It then sets the
 * record-clip rows from the device's plan, and only after that fills the texts for the type.
 * Closing the page or pressing back dispatches a full-screen navigation action to the global
 * store.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.databinding.SensitivitySettingsBinding as FragmentCameraNotificationsInfoBinding
import app.navigation.Destination
import app.network.exhaustive
import app.setup2.AlertType
import app.state.AccountState as DeviceType
import app.state3.AppState2
import app.util.findDeviceByDsn
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlin.jvm.JvmStatic

class CameraNotificationsInfoFragment : OwletFragment(R.layout.fragment_camera_notifications_info) {
    private val binding by viewBindingFragment(FragmentCameraNotificationsInfoBinding::bind)

    companion object NotificationsInfoFactory {
        @JvmStatic
        fun newInstance(type: AlertType, dsn: String): CameraNotificationsInfoFragment = CameraNotificationsInfoFragment().apply {
            arguments = Bundle().apply {
                putInt("notification-types", type.ordinal)
                putString("notification-dsn", dsn)
            }
        }
    }

    /**
     * This is assigned in onStart before any text is applied. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: AlertType
    /**
     * This is read once, on first use. Without arguments or without the key, it falls back to an
     * empty string instead of null.
     */
    private val dsn: String by lazy {
        arguments?.getString("notification-dsn") ?: ""
    }

    private fun setRecordClipVisible(isVisible: Boolean) {
        binding.recordClipHeader.isVisible = isVisible
        binding.recordClipSubtext.isVisible = isVisible
    }

    /**
     * Looks up the device by DSN in the current user taken from the store's state. A paid plan
     * shows the record-clip rows and a free plan hides them. The default and API-version states,
     * or a missing device, leave their visibility unchanged.
     */
    private fun applyDeviceInfo() {
        val plan = (GalbeLiaApp.store.state as AppState2).core.user
        val device = findDeviceByDsn(plan, dsn)
        device?.info?.let { state ->
            when (state) {
                is DeviceType.PlanState.PaidPlanState -> setRecordClipVisible(true)
                is DeviceType.PlanState.FreePlanState -> setRecordClipVisible(false)
                is DeviceType.DefaultState,
                is DeviceType.ApiVersionState -> { /* no-op */ }
            }.exhaustive
        }
    }

    /**
     * Picks the header and subtexts by alert type. Motion, sound and cry put a feature name into
     * shared format strings. Every other type is shown as room comfort.
     */
    private fun applyNotificationTexts() {
        binding.apply {
            recordClipSubtext.text = getString(R.string.record_clip_subtext, 7)

            when (type) {
                AlertType.Motion -> {
                    header.text = getString(R.string.motion_detection)
                    pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.motion).lowercase())
                    onOffSubtext.text =
                        getString(R.string.on_off_subtext, getString(R.string.motion).lowercase(), getString(R.string.motion).lowercase())
                    highSensitivitySubtext.text = getString(R.string.high_sensitivity_sub, getString(R.string.motion).lowercase())
                    lowSensitivitySubtext.text = getString(R.string.low_sensitivity_sub, getString(R.string.motion).lowercase())
                }
                AlertType.Sound -> {
                    header.text = getString(R.string.sound_detection)
                    pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.sound).lowercase())
                    onOffSubtext.text =
                        getString(R.string.on_off_subtext, getString(R.string.sound).lowercase(), getString(R.string.sound).lowercase())
                    highSensitivitySubtext.text = getString(R.string.high_sensitivity_sub, getString(R.string.noises))
                    lowSensitivitySubtext.text = getString(R.string.low_sensitivity_sub, getString(R.string.noise))
                }
                AlertType.Cry -> {
                    header.text = getString(R.string.cry_detection)
                    pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.cry_detection).lowercase())
                    onOffSubtext.text = getString(
                        R.string.on_off_subtext,
                        getString(R.string.cry_detection).lowercase(),
                        getString(R.string.cry_detection).lowercase()
                    )
                    // Cry sets both sensitivity rows visible explicitly, because on a repeated
                    // start the same views keep whatever visibility was set earlier.
                    highSensitivityHeader.isVisible = true
                    highSensitivitySubtext.isVisible = true
                    highSensitivitySubtext.text = getString(R.string.high_sensitivity_sub, getString(R.string.noise).lowercase())

                    lowSensitivityHeader.isVisible = true
                    lowSensitivitySubtext.isVisible = true
                    lowSensitivitySubtext.text = getString(R.string.low_sensitivity_sub, getString(R.string.noise).lowercase())
                }
                else -> {
                    header.text = getString(R.string.room_comfort)
                    pageSubtext.text = getString(R.string.info_page_subtext, getString(R.string.temperature_humidity))
                    onOffSubtext.text =
                        getString(R.string.on_off_subtext, getString(R.string.room_comfort).lowercase(), getString(R.string.room_comfort).lowercase())
                    highSensitivityHeader.text = getString(R.string.room_temp_and_humidity)
                    highSensitivitySubtext.text = getString(R.string.room_temp_and_humidity_subtext)
                    lowSensitivityHeader.isVisible = false
                    lowSensitivitySubtext.isVisible = false
                    recordClipHeader.isVisible = false
                    recordClipSubtext.isVisible = false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // getInt returns 0 for a missing key, and the elvis operator covers missing arguments, so
        // both cases fall back to the first AlertType entry. An ordinal outside the enum's range
        // throws here.
        type = AlertType.values()[arguments?.getInt("notification-types") ?: 0]
        binding.closeHeader.closeButton.setOnClickListener(this::onInfoClick)
        // Device info must be applied before the texts, so that the room-comfort branch hides the
        // record-clip rows last.
        applyDeviceInfo()
        applyNotificationTexts()
    }

    private fun onInfoClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        // Leaves the page by sending a full-screen navigation to the default destination through
        // the store.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true // we have handled it
    }
}
