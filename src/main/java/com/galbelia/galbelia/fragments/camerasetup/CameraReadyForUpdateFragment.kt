/*
 * Shows the screen that comes before the camera update. On each start it keeps the screen on,
 * reads the DSN from the arguments and may swap the title. The up button goes to the activity's
 * back handling, and the begin button navigates to CameraSetupCheckUpdates with that DSN.
 * newInstance is the way to supply the DSN.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import app.navigation.Destination
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel
import app.util.owletActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.CameraUpdateBinding as FragmentCameraReadyForUpdatesBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

/**
 * Fragment for displaying the Camera Update Screen.
 */
class CameraReadyForUpdateFragment : OwletFragment(R.layout.fragment_camera_ready_for_updates) {
    private val binding by viewBindingFragment(FragmentCameraReadyForUpdatesBinding::bind)
    /**
     * Filled from arguments in onStart. If there are none it stays empty, and the begin button
     * passes that empty value on.
     */
    private var dsn: String = ""
    private val featureFlags: SetupViewModelBase by diViewModel()

    override fun onStart() {
        super.onStart()

        setKeepScreenOn(true)
        arguments?.let { dsn = it.getString("camera-setup-dsn") ?: "" }
        // The title changes only when isDeviceOnline returns true.
        if (featureFlags.isDeviceOnline()) binding.cameraTitleName.text = getString(R.string.camera_2_setup_title)

        // Hands off to the activity's own back handling rather than a fixed destination.
        binding.upNavigation.setOnClickListener { owletActivity().onBackPressed() }

        binding.beginButton.setOnClickListener {
            // Passes the DSN read in onStart together with a false second argument.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCheckUpdates(dsn, false)))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dsn: String): CameraReadyForUpdateFragment {
            return CameraReadyForUpdateFragment().apply {
                arguments = Bundle().apply {
                    putString("camera-setup-dsn", dsn)
                }
            }
        }
    }
}
