/*
 * Shows a setup step that asks the user to connect and routes every choice to
 * ConnectionStepViewModel. The next bar button requests permissions through the main activity and,
 * only on a grant, asks the view model to show setup help. The up arrow goes through the same back
 * handling, which defers to the view model's add-device step. The skip link is hidden when the
 * view model reports the feature enabled; otherwise it opens device settings.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.NotchPageBinding as FragmentLetsConnectTheBaseStationBinding
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.mainActivity
import app.util.requestPermissions
import app.setup2.ConnectionStepViewModel

class SockSetupLetsConnectTheBaseStationV3Fragment : OwletFragment(R.layout.fragment_lets_connect_the_base_station) {

    private val binding by viewBindingFragment(FragmentLetsConnectTheBaseStationBinding::bind)
    private val viewModel: ConnectionStepViewModel by viewModel()

    /**
     * Title and listeners are set on every start; setOnClickListener replaces any earlier
     * listener, so repeated starts do not stack handlers.
     */
    override fun onStart() {
        super.onStart()

        binding.pageTitle.setText(R.string.sock_v3_connect_to_owlet)

        binding.nextBar.button.setOnClickListener(::onConnectClicked)
        binding.upNavigation.setOnClickListener(::onNextClicked)
        // When the feature is enabled the skip link is both hidden and left without a listener.
        if (viewModel.isFeatureEnabled()) {
            binding.skipWifiSetup.visibility = View.GONE
        } else {
            binding.skipWifiSetup.setOnClickListener(::onSkipClicked)
        }
    }

    private fun onConnectClicked(v: View) {
        // Continue to the setup help only once the permission request succeeded
        mainActivity().requestPermissions(64) { permissionsGranted ->
            if (permissionsGranted) viewModel.showSetupHelp()
        }
    }

    /**
     * The up arrow reuses the back handling, so both lead to the same view model step.
     */
    private fun onNextClicked(v: View) {
        onBackPressed()
    }

    private fun onSkipClicked(v: View) {
        viewModel.showDeviceSettings()
    }

    /**
     * The result is passed straight through from onAddDeviceClicked, so the view model decides
     * what the back press returns.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onAddDeviceClicked()
    }

    companion object {

        /**
         * JvmStatic lets Java callers invoke newInstance as a static method on the class.
         */
        @JvmStatic
        fun newInstance(): SockSetupLetsConnectTheBaseStationV3Fragment {
            return SockSetupLetsConnectTheBaseStationV3Fragment()
        }
    }
}
