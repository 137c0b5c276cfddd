/*
 * A device-selection screen where each tappable option forwards to the view model, which decides
 * which setup flow to open. The options shown are driven by the view model's UI state, which is
 * collected only while the view is at least started. Click listeners are attached in onStart,
 * which also resets sock Wi-Fi setup and turns keep-screen-on off every time the screen starts.
 * The entry point given to newInstance is saved in the arguments and read back only when the dream
 * option is tapped.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import app.analytics.EntryPoint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.DeviceTypeSelectionBinding as FragmentWhichDeviceDoYouHaveBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SetupViewModel2 as WhichDeviceDoYouHaveViewModel
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class WhichDeviceDoYouHaveFragment : OwletFragment(R.layout.fragment_which_device_do_you_have) {

    private val binding by viewBindingFragment(FragmentWhichDeviceDoYouHaveBinding::bind)
    private val viewModel by viewModel<WhichDeviceDoYouHaveViewModel>()

    companion object {
        private const val KEY_ENTRY_POINT = "entry_point"

        @JvmStatic
        fun newInstance(entryPoint: EntryPoint): WhichDeviceDoYouHaveFragment {
            val whichDeviceDoYouHaveFragment = WhichDeviceDoYouHaveFragment()
            val bundle = Bundle().apply {
                putString(KEY_ENTRY_POINT, entryPoint.entryPoint)
            }
            whichDeviceDoYouHaveFragment.arguments = bundle
            return whichDeviceDoYouHaveFragment
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to this screen from a setup flow resets the
        // sock Wi-Fi setup again.
        viewModel.resetSockWifiSetup()
        setKeepScreenOn(false)
        binding.deviceChoiceLayout.upNavigation.setOnClickListener {
            onBackPressed()
        }
        binding.smartSockSelectionLayout.setOnClickListener {
            viewModel.openSetupSockV2()
        }
        binding.cameraSelectionLayout.setOnClickListener {
            viewModel.openSetupCameraFreePlan()
        }
        binding.sockV3Layout.setOnClickListener {
            viewModel.openSetupSockV3()
        }
        binding.sockVDreamLayout.setOnClickListener {
            // A missing argument becomes an empty string; if no EntryPoint matches, null is passed
            // to onSetupStarted.
            val argument = arguments?.getString(KEY_ENTRY_POINT).orEmpty()
            viewModel.onSetupStarted(EntryPoint.values().firstOrNull { it.entryPoint == argument })
        }
        binding.camera2SelectionLayout.setOnClickListener {
            viewModel.openSetupCameraPaidPlan()
        }
        binding.learnMoreBtn.setOnClickListener {
            viewModel.openHelpScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //observe UiState
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // each restart renders the latest state again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }
    }

    private fun renderState(uiState: WhichDeviceDoYouHaveViewModel.UiState) {
        binding.sockV3Layout.isVisible = uiState.sockV3Enabled
        binding.sockVDreamLayout.isVisible = uiState.sockVDreamEnabled
        binding.smartSockSelectionLayout.isVisible = uiState.sockV2Enabled
        binding.camera2SelectionLayout.isVisible = uiState.cameraV2Enabled
        // The learn-more button shares the paid-camera flag, so it only appears alongside that
        // option.
        binding.learnMoreBtn.isVisible = uiState.cameraV2Enabled
        // There is no else branch, so when the flag is off the title keeps its layout color.
        if (uiState.dreamTutorialExperienceEnabled) {
            val colorPrimaryTextOwelt = resources.getColor(R.color.primary_text, null)
            binding.addPictureTitle.setTextColor(colorPrimaryTextOwelt)
        }
    }


    /**
     * Both system back and the up-navigation button reach this method, and the view model's result
     * decides whether the back press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onBackConsumed()
    }

}
