/*
 * Shows the first camera setup screen, which sets the next button's label to the get-started
 * string. The up arrow hands control to the activity's back handling. The next button calls
 * clearError on the shared setup view model. Back instead stops the scan and reports true.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R
import app.databinding.ChildSelectionBinding2 as FragmentCameraSetupFirstBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel
import app.util.owletActivity

class CameraSetupFirstFragment : OwletFragment(R.layout.fragment_camera_setup_first) {
    private val binding by viewBindingFragment(FragmentCameraSetupFirstBinding::bind)

    private val viewModel: SetupViewModelBase by diViewModel()

    companion object {
        @JvmStatic
        fun newInstance(): CameraSetupFirstFragment = CameraSetupFirstFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes false to the keep-screen-on setting inherited from OwletFragment when this
        // screen's view is created.
        setKeepScreenOn(false)
        binding.next.text = resources.getString(R.string.get_started)
        binding.upNavigation.setOnClickListener { owletActivity().onBackPressed() }
        binding.next.setOnClickListener {
            viewModel.clearError()
        }
    }

    override fun onBackPressed2(): Boolean {
        // Back stops the scan rather than clearing the error, as the next button does.
        viewModel.stopScan()
        return true
    }

}
