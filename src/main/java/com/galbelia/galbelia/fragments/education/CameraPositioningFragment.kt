/*
 * Shows camera positioning guidance images and passes button taps on to a view model. newInstance
 * stores the plan state in the arguments as a CameraType. The viewModels factory reads that value
 * back, converts it to a CameraDevice.PlanState and asks the Kodein container for a view model
 * built from it. Once the view exists, UI state from the view model is collected while the view is
 * at least STARTED, and each non-null image URL is loaded with Glide into its ImageView.
 */
package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentCameraPositioningBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.devicesetup.DeviceSetupViewModel as CameraPositioningViewModel
import app.state.AccountState as CameraDevice
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.factory

class CameraPositioningFragment : OwletFragment(R.layout.fragment_camera_positioning) {
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private val binding by viewBindingFragment(FragmentCameraPositioningBinding::bind)

    /**
     * The factory lambda runs only when viewModel is first accessed, which here is inside the
     * collector started in onViewCreated, so the arguments must already be set by then.
     */
    private val viewModel by viewModels<CameraPositioningViewModel> {
        viewModelFactory {
            // as? turns a value of the wrong type into null, so it fails with the same
            // RuntimeException as a missing key.
            val cameraType = this@CameraPositioningFragment.requireArguments().getSerializable(CAM_DEVICE_TYPE) as? CameraType
                ?: throw RuntimeException("CameraType required for CameraPositioningFragment")
            val deviceType = CameraType.toDeviceType(cameraType)
            initializer<CameraPositioningViewModel> {
                // The view model is created by the DI container from the camera device type
                direct.factory<CameraDevice.PlanState, CameraPositioningViewModel>()(deviceType)
            }
        }
    }

    /**
     * Mirrors CameraDevice.PlanState as an enum so it can go into the arguments Bundle as a
     * Serializable. Adding a device type needs a case in both conversions below.
     */
    enum class CameraType {
        V1,
        V2,
        ;

        companion object {
            /**
             * This when has no else branch and still compiles, so PlanState is sealed; adding a
             * subtype breaks compilation here until it is mapped.
             */
            fun fromDeviceType(cameraDeviceInfo: CameraDevice.PlanState) = when (cameraDeviceInfo) {
                is CameraDevice.PlanState.FreePlanState -> V1
                is CameraDevice.PlanState.PaidPlanState -> V2
            }

            /**
             * The two functions invert each other: PaidPlanState maps to V2 and back to
             * PaidPlanState, so newInstance and the factory agree on the device type.
             */
            fun toDeviceType(cameraType: CameraType): CameraDevice.PlanState = when (cameraType) {
                V1 -> CameraDevice.PlanState.FreePlanState
                V2 -> CameraDevice.PlanState.PaidPlanState
            }
        }

    }

    /**
     * Glide.with(imageView) ties the request to that view's lifecycle, and clearOnDetach clears
     * the request when the view leaves its window.
     */
    private fun loadImage(imageView: ImageView, url: String) {
        Glide.with(imageView)
            .load(url)
            .into(imageView)
            .clearOnDetach()
    }

    /**
     * A null URL is skipped rather than cleared, so an ImageView keeps whatever image an earlier
     * state loaded into it.
     */
    private fun renderState(uiState: CameraPositioningViewModel.UiState) {
        uiState.wrapExcessImage1Url?.let { loadImage(binding.wrapExcessImage1, it) }
        uiState.wrapExcessImage2Url?.let { loadImage(binding.wrapExcessImage2, it) }
        uiState.wrapExcessImage3Url?.let { loadImage(binding.wrapExcessImage3, it) }
        uiState.fastenImage1Url?.let { loadImage(binding.fastenImage1, it) }
        uiState.fastenImage2Url?.let { loadImage(binding.fastenImage2, it) }
        uiState.mountImageUrl?.let { loadImage(binding.mountImage1, it) }
        uiState.mountGuardsImageUrl?.let { loadImage(binding.mountGuardsImage1, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back and skip taps both lead to onCancel, while the next button leads to onRetry
        // through onHelpClicked.
        binding.backNavigation.setOnClickListener {
            onBackClicked(it)
        }
        binding.skipCamPositioning.setOnClickListener {
            onBackClicked(it)
        }
        binding.nextButton.button.setOnClickListener {
            onHelpClicked(it)
        }

        // Collection is cancelled whenever the view drops below STARTED and restarted when it
        // returns, on the view's lifecycle rather than the fragment's, so renderState only uses
        // binding while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect {
                    renderState(it)
                }
            }
        }
    }

    private fun onContinueClicked(view: View) {
        viewModel.showImageViewer()
    }

    private fun onBackClicked(view: View) {
        viewModel.onCancel()
    }

    private fun onHelpClicked(view: View) {
        viewModel.onRetry()
    }

    companion object {
        const val CAM_DEVICE_TYPE = "cam_device_type"

        @JvmStatic
        fun newInstance(deviceType: CameraDevice.PlanState): CameraPositioningFragment {
            val fragment = CameraPositioningFragment()
            val args = Bundle().apply {
                // The key must match the one read in the viewModels factory, or creating the view
                // model throws.
                putSerializable(CAM_DEVICE_TYPE, CameraType.fromDeviceType(deviceType))
            }
            fragment.arguments = args
            return fragment
        }
    }

}
