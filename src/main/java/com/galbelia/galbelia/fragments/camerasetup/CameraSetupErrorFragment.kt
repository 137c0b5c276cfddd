/*
 * Shows the camera setup registration error screen and keeps it in step with the setup view model.
 * While the view is at least STARTED, four flows are collected: setup results fill the error
 * number, title and subtitle, the progress flow sets the green button's label, the connectivity
 * flow shows or hides the error link, and each emitted device-name value becomes the target the
 * error link opens. Both the green button and back call clearError on the shared view model. The
 * device-name collector alone runs on the fragment's scope, which onStop cancels.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.ErrorPageBinding as FragmentCameraSetupErrorBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.camera.debug.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.setup2.UiState.RegistrationError as SetupResult
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel
import app.util.openUrl
import app.util.owletActivity

class CameraSetupErrorFragment : OwletFragment(R.layout.fragment_camera_setup_error) {
    private val binding by viewBindingFragment(FragmentCameraSetupErrorBinding::bind)

    override fun onStop() {
        // The device-name collector runs on the fragment's lifecycleScope rather than the view's,
        // so this call is what ends it when the fragment stops.
        lifecycleScope.cancelChildren()
        super.onStop()
    }

    private val viewModel: SetupViewModelBase by diViewModel()

    companion object {
        @JvmStatic
        fun newInstance(): CameraSetupErrorFragment = CameraSetupErrorFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.upNavigation.setOnClickListener { owletActivity().onBackPressed() }
        // The header keeps its layout text unless the view model reports the device online, in
        // which case the camera setup title replaces it.
        if (viewModel.isDeviceOnline()) {
            binding.monitoreeName.text = getString(R.string.camera_2_setup_title)
        }
        val setupResults = viewModel.setupResults
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors launched in this block are cancelled when the view drops below STARTED
            // and launched again when it returns, so the screen always reflects the latest flow
            // values.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupResults.onEach(::onSetupResult).launchIn(this)

                // Each emission is a string resource id, not text, so it is resolved with
                // getString before it goes on the button.
                viewModel.progressPercent
                    .onEach { binding.greenButton.text = getString(it) }
                    .launchIn(this)

                viewModel.connectivityFlow
                    .onEach { binding.errorLink.isVisible = it }
                    .launchIn(this)

                // Each emission replaces the previous click listener, so a click opens whichever
                // value arrived last.
                viewModel.observeDeviceName().onEach { url ->
                    binding.errorLink.setOnClickListener { clicked ->
                        openLink(url, clicked)
                    }
                }.launchIn(lifecycleScope)
            }
        }
        binding.greenButton.setOnClickListener {
            viewModel.clearError()
        }
    }

    private fun onSetupResult(setupResult: SetupResult) {
        val errorText = setupResult.labelNumber
        // A null label number leaves the error number view with whatever text it already had.
        if (errorText != null) {
            binding.errorNumber.text = getString(R.string.cam_registration_error_number, errorText)
        }
        binding.errorTitle.text = getString(setupResult.titleResource)
        binding.errorSubText.text = getString(setupResult.subTitleResource)
    }

    private fun openLink(url: String, view: View) {

        // context is null once the fragment is detached, and then a click does nothing.
        context?.openUrl(url)
    }

    /**
     * Back behaves like the green button, clearing the error, and then reports true to the caller.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.clearError()
        return true
    }

}
