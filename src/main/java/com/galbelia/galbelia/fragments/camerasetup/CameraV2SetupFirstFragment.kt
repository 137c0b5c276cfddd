/*
 * Shows the first Camera 2 setup screen with a title and a get-started button, and hands user
 * actions to a setup view model obtained from DiViewModelProvider. Get started clears that view
 * model's error state, and system back stops its scan.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import app.databinding.CamSetupBinding
import app.setup2.DiViewModelProvider
import app.setup2.SetupViewModelBase
import app.util.owletActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment

class CameraV2SetupFirstFragment : OwletFragment(R.layout.fragment_camera_2_setup_first) {

    private val binding by viewBindingFragment(CamSetupBinding::bind)
    private val setupController: SetupViewModelBase by DiViewModelProvider.diViewModel(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setKeepScreenOn(false)
        binding.monitoreeName.setText(getString(R.string.camera_2_setup_title))
        binding.nextButton.buttonText.setText(resources.getString(R.string.get_started))
        binding.upNavigation.setOnClickListener(::onBackClicked)
        binding.nextButton.button.setOnClickListener((::onGetStartedClicked))
    }

    /**
     * The toolbar arrow goes through the activity's back handling rather than calling stopScan
     * itself.
     */
    private fun onBackClicked(view: View) {
        owletActivity().onBackPressed()
    }

    private fun onGetStartedClicked(view: View) {
        setupController.clearError()
    }

    /**
     * Stops the setup scan and returns true, so the back press counts as handled with no
     * navigation of its own.
     */
    override fun onBackPressed2(): Boolean {
        setupController.stopScan()
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            CameraV2SetupFirstFragment()
    }
}
