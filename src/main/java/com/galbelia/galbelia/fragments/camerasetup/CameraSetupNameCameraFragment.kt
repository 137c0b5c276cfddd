/*
 * Lets the user name a camera, either by typing or by tapping one of four suggestion labels that
 * copy their text into the name field. On start the field is prefilled from the setup mode, and
 * the first suggestion label follows the device name flow. Saving shows a busy overlay and checks
 * the name on the IO dispatcher. It then switches to the main dispatcher to hide the overlay and
 * either opens the settings detail screen or shows a dialog whose positive button opens it anyway.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.setup2.diViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.camera.debug.cancelChildren as cancelJobs
import app.databinding.CameraNameSetupBinding
import app.util.showConfirmDialog
import app.network.DispatcherProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.Destination
import kotlin.jvm.JvmStatic

class CameraSetupNameCameraFragment : OwletFragment(R.layout.fragment_camera_setup_name_camera) {

    companion object Factory {
        @JvmStatic
        fun newInstance() = CameraSetupNameCameraFragment()
    }

    private val binding by viewBindingFragment(CameraNameSetupBinding::bind)
    private val viewModel by diViewModel()
    /**
     * Supplies the IO and main dispatchers that saveCameraName switches between.
     */
    private val formState = DispatcherProvider()

    override fun onStart() {
        super.onStart()

        if (viewModel.isDeviceOnline()) {
            binding.cameraSetupName.text = getString(R.string.camera_2_setup_title)
        }

        val defaultCameraName = viewModel.setupMode

        // The prefilled name is the setup mode's string resource, formatted with the mode's
        // variant as its argument.
        binding.cameraName.setText(getString(defaultCameraName.textResource, defaultCameraName.variant))
        viewModel.deviceNameFlow
            .onEach { name ->
                val childName = if (name.isNullOrEmpty()) getString(R.string.baby) else name
                binding.namedCam.text = getString(R.string.monitoree_camera, childName)
            }
            .launchIn(lifecycleScope)
        binding.namedCam.setOnClickListener(clickListener)
        binding.nursery.setOnClickListener(clickListener)
        binding.kidsRoom.setOnClickListener(clickListener)
        binding.babyCrib.setOnClickListener(clickListener)

        binding.upNavigation.setOnClickListener(::onNextClicked)
        binding.next.button.setOnClickListener(::onSaveClicked)

    }

    // Copies the tapped suggestion into the camera name field
    private val clickListener = View.OnClickListener { view ->
        val caption = ((view as TextView).text as String)
        binding.cameraName.setText(caption)
    }


    override fun onStop() {

        lifecycleScope.cancelJobs()
        // The overlay is hidden here directly, since a save cut off before its main-dispatcher
        // step would otherwise leave it showing.
        binding.busyLayout.root.isVisible = false
        super.onStop()
    }

    private fun saveCameraName() {
        val name = binding.cameraName.text

        binding.busyLayout.root.isVisible = true

        lifecycleScope.launch(formState.ioDispatcher) {

            // Runs on the IO dispatcher so the view model call stays off the main thread; the UI
            // is touched only after switching back.
            val isSaved = viewModel.isDeviceNameValid(name)

            withContext(formState.mainDispatcher) {
                binding.busyLayout.root.isVisible = false
                when {
                    isSaved -> moveToNextStep()
                    else -> {
                        // On a failed check, the dialog's positive callback still calls
                        // moveToNextStep, so the user can go on without a saved name.
                        requireContext().showConfirmDialog(
                            getString(R.string.save_camera_name_unable_title),
                            getString(R.string.save_camera_name_unable),
                            getString(R.string.ok),
                            getString(R.string.save_camera_name_skip),
                            onPositive = this@CameraSetupNameCameraFragment::moveToNextStep
                        )
                    }
                }
            }
        }
    }

    private fun moveToNextStep() {
        GalbeLiaApp.navigator()
            .navigate(NavigationAction.ShowFullScreen(Destination.SettingsDetail))
    }

    /**
     * Back leaves camera setup for the default screen and consumes the event.
     */
    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.navigator()
            .navigate(NavigationAction.ShowFullScreen(Destination.DefaultState()))

        return true
    }



    private fun onNextClicked(view: View) {
        viewModel.stopScan()
    }

    private fun onSaveClicked(view: View) {
        saveCameraName()
    }


}
