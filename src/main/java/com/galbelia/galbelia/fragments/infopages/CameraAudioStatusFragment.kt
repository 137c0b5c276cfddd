/*
 * Shows an info page explaining the camera's three audio states (on, off, background), and each
 * explanation names the camera. On every start it wires the close button, looks up the camera name
 * from the global store state, and then fills the labels. The lookup must run before the labels
 * are filled, because they read the lateinit name it sets.
 */
package com.galbelia.galbelia.fragments.infopages

import android.annotation.SuppressLint
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.CameraAudioBinding
import app.util.ServiceQueries as DeviceSelectors

class CameraAudioStatusFragment : InfoFragment(R.layout.fragment_camera_audio_status) {

    companion object {

        @JvmStatic
        fun create(): CameraAudioStatusFragment {
            return CameraAudioStatusFragment()
        }
    }

    private val binding: CameraAudioBinding by viewBindingFragment(CameraAudioBinding::bind)

    /**
     * This is set by loadCameraName before any read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraName: String

    override fun onStart() {
        super.onStart()

        binding.closeButton.button.setOnClickListener { onCloseClick() }

        loadCameraName()

        updateStatusLabels()
    }

    // Uses the name of the first camera linked to the selected baby, or the default name
    private fun loadCameraName() {
        val defaultName = getString(R.string.camera_audio_default_name)
        // The default is assigned before the lookup so the lateinit field is set even when no baby
        // is selected or no camera service is found.
        cameraName = defaultName

        val state = GalbeLiaApp.store.state
        val monitoreeId = state.app.navigationState.selectedMonitoree?.id

        DeviceSelectors.findCameraServicesByBabyId(state.core.firebaseDatabase, monitoreeId)
            ?.firstOrNull()
            ?.let { service ->
                cameraName = DeviceSelectors.getDeviceForService(state.core, service)?.name ?: cameraName
            }
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateStatusLabels() {

        binding.apply {
            // The three status headings share one format string and differ only in the state word
            // passed into it.
            cameraAudioOn.text = getString(R.string.camera_audio_status, getString(R.string.on))
            cameraAudioOff.text = getString(R.string.camera_audio_status, getString(R.string.off))
            cameraAudioBackground.text =
                getString(R.string.camera_audio_status, getString(R.string.background))

            cameraAudioOnInfo.text =
                getString(R.string.camera_audio_on, cameraName)

            cameraAudioOffInfo.text =
                getString(R.string.camera_audio_off, cameraName)
            cameraAudioBackgroundInfo.text =
                getString(R.string.camera_audio_background, cameraName)
        }
    }
}
