/*
 * Shows the video-quality info page. On each start, it reveals the auto-mode title and description
 * only when the selected monitoree's camera reports its dasaEnabled mode as UpdateMode.Auto. The
 * lookup runs from the selected monitoree to its first camera service. From there it goes to that
 * service's device, and then to the live camera keyed by the device's DSN.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.databinding.AutoDescriptionBinding as FragmentCameraVideoQualityBinding
import app.state3.AppState2
import app.util.findCameraServicesByBabyId
import app.util.getDeviceForService
import camera.UpdateMode
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

/**
 * Use the [CameraVideoQualityFragment.VideoQualityFactory.newInstance] factory method to
 * create an instance of this fragment.
 */
class CameraVideoQualityFragment : InfoFragment(R.layout.fragment_camera_video_quality) {
    private val binding by viewBindingFragment(FragmentCameraVideoQualityBinding::bind)

    companion object VideoQualityFactory {
        @JvmStatic
        fun newInstance() = CameraVideoQualityFragment()
    }

    override fun onStart() {
        super.onStart()
        val viewBinding = binding
        viewBinding.close.closeButton.setOnClickListener(this::onInfoClick)

        val monitoree = (GalbeLiaApp.store.state as AppState2).app.navigationState.selectedMonitoree
        // Only the first camera service found for the monitoree is used. With no monitoree or no
        // service, the auto rows keep their current visibility.
        val cameraService = (GalbeLiaApp.store.state as AppState2).core.user.findCameraServicesByBabyId(monitoree?.id)?.firstOrNull()
        cameraService?.let {
            val cameraState = (GalbeLiaApp.store.state as AppState2).cam.cameraServiceState
            val device = (GalbeLiaApp.store.state as AppState2).core.getDeviceForService(it)
            // A missing device gives an empty DSN. A null live camera then hides the auto rows.
            val liveCamera = cameraState.getLiveCamera(device?.dsn ?: "")
            // The toggle runs in a coroutine on the fragment's lifecycle scope, so it is cancelled
            // if that lifecycle is destroyed first.
            lifecycleScope.launch {
                if (liveCamera?.dasaEnabled == UpdateMode.Auto) {
                    viewBinding.autoTitle.isVisible = true
                    viewBinding.autoDescription.isVisible = true
                } else {
                    viewBinding.autoTitle.isVisible = false
                    viewBinding.autoDescription.isVisible = false
                }
            }
        }
    }

    private fun onInfoClick(view: View) {
        onBackPressed()
    }
}
