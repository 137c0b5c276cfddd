/*
 * Introduces setup and hands navigation to SetupNavigationViewModel2. Each start first asks the
 * view model to load authentication, then wires the next bar button, labelled get started, to the
 * full-screen setup step. Both the up arrow and back handling lead to the default full-screen
 * view.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.MonitoreeNameBinding as FragmentSockSetupLetsSetupV3Binding
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.SetupNavigationViewModel2

class SockSetupLetsSetupV3Fragment : OwletFragment(R.layout.fragment_sock_setup_lets_setup_v3) {

    private val viewModel: SetupNavigationViewModel2 by viewModel()
    private val binding by viewBindingFragment(FragmentSockSetupLetsSetupV3Binding::bind)

    override fun onStart() {
        super.onStart()
        // This runs on every start, before any listener is attached.
        viewModel.loadAylaAuthentication()

        binding.nextBar.button.setOnClickListener(::onGetStartedClicked)
        binding.upNavigation.setOnClickListener(::onBackClicked)
        // The label is set from code, so it replaces whatever text the layout gives this view.
        binding.nextBar.nextText.text = getString(R.string.get_started)
    }

    private fun onGetStartedClicked(v: View) {
        viewModel.showFullScreenSetup()
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    /**
     * The result is passed straight through from showFullScreenDefault.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.showFullScreenDefault()
    }

    companion object {

        @JvmStatic
        fun newInstance(): SockSetupLetsSetupV3Fragment {
            return SockSetupLetsSetupV3Fragment()
        }
    }
}
