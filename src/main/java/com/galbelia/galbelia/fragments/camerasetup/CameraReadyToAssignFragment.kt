/*
 * Tells the user the camera is ready to be linked to a child profile. onStart may swap the title
 * and sets the next label. It wires the up button to onBackPressed, which goes to the default
 * state, and the nav bar to the cancelled destination. The screen holds no DSN or other state.
 */
package com.galbelia.galbelia.fragments.camerasetup

import app.navigation.Destination
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.LinkCameraProfileBinding as FragmentCameraReadyToAssignBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

/**
 * Fragment for notifying user the camera is ready to be linked.
 * Part of the Camera Setup Workflow.
 */
class CameraReadyToAssignFragment : OwletFragment (R.layout.fragment_camera_ready_to_assign){

    private val binding by viewBindingFragment(FragmentCameraReadyToAssignBinding::bind)
    private val featureFlags: SetupViewModelBase by diViewModel()

    override fun onStart() {
        super.onStart()

        if (featureFlags.isDeviceOnline()) binding.pageTitle.text = getString(R.string.camera_2_setup_title)

        // Up reuses onBackPressed, so both lead to the default state.
        binding.upNavigation.setOnClickListener { onBackPressed() }

        // A click anywhere on the nav bar dispatches CameraSetupCancelled.
        // AssignChildToCameraFragment's onAddChild dispatches the same destination.
        binding.navBar.setOnClickListener { GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled)) }

        binding.apply{
            // The next label is set in code on every start instead of coming from the layout.
            next.nextText.setText(R.string.create_child_profile)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CameraReadyToAssignFragment()
    }

    override fun onBackPressed(): Boolean  {
        // Returns true so the back press counts as handled.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }
}
