/*
 * Shows a camera-setup warning that the user must tick a checkbox to accept before the Next bar
 * becomes active. The camera's dsn comes in through the fragment arguments that newInstance fills.
 * Next goes to the assign-child screen when the store holds any child monitorees, and to the
 * logout confirmation otherwise. Back first closes the embedded full-screen container if it is
 * open, and otherwise returns to the default state in portrait.
 */
package com.galbelia.galbelia.fragments.camerasetup

import app.state.getChildMonitorees
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.CordWarningBinding as FragmentCameraSetupWarningBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination
import app.util.owletActivity
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel

class CameraSetupWarningFragment : OwletFragment(R.layout.fragment_camera_setup_warning) {
    private val binding by viewBindingFragment(FragmentCameraSetupWarningBinding::bind)

    private val viewModel by diViewModel()

    /**
     * Reads the same argument key that newInstance writes; when the argument is missing, dsn is an
     * empty string.
     */
    private val dsn by lazy { arguments?.getString("camera-setup-dsn") ?: "" }

    // Closes the full-screen view if it is shown; otherwise leaves the setup flow.
    override fun onBackPressed2(): Boolean {
        // While the full-screen container is showing, back only hides it and drops its child
        // views, so navigation stays on this screen.
        if (binding.fullScreenMode.isVisible) {
            binding.fullScreenMode.isGone = true
            binding.fullScreenMode.removeAllViews()
            return true
        }

        // Portrait is requested before the dispatch; both branches return true, so the default
        // back handling never runs.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))

        return true
    }

    override fun onStart() {
        super.onStart()
        if (viewModel.isDeviceOnline()) {
            binding.camPairing.text = getString(R.string.camera_2_warnings_title)
        }

        binding.upNavigation.setOnClickListener(::onBackClicked)

        binding.nextBar.nextText.text = resources.getString(R.string.navigate_next)

        // The bar is synced to the box's current value before the listener is attached, so it is
        // correct even if the box is already checked and no toggle event ever fires.
        updateNextButton(binding.agreed.isChecked)
        binding.agreed.setOnCheckedChangeListener(::onWarningToggled)

        binding.nextBar.container.setOnClickListener(::onNextClicked)
    }

    private fun updateNextButton(enabled: Boolean) {
        binding.nextBar.container.isEnabled = enabled
        val tintColor = if (enabled) R.color.navigation_text_mint else R.color.primary_text_light

        // The enabled flag is set before this check, so a detached fragment still blocks Next and
        // only the tint update is skipped.
        val context = context ?: return

        binding.nextBar.nextText.setTextColor(ContextCompat.getColor(context, tintColor))
        binding.nextBar.nextIcon.setColorFilter(ContextCompat.getColor(context, tintColor))
    }

    private fun onBackClicked(view: View) = owletActivity().onBackPressed()

    private fun onWarningToggled(button: CompoundButton, checked: Boolean) = updateNextButton(checked)

    private fun onNextClicked(view: View) {
        // With at least one child monitoree, the dsn is forwarded so the camera can be assigned to
        // a child.
        if (GalbeLiaApp.store.state.core.monitorees.getChildMonitorees().isNotEmpty()) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.AssignChildToCamera(dsn)))
        } else {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.LogoutConfirm))
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment CameraSetupWarningFragment.
         */
        @JvmStatic
        fun newInstance(dsn: String) = CameraSetupWarningFragment().apply {
            arguments = Bundle().apply {
                putString("camera-setup-dsn", dsn)
            }
        }
    }
}
