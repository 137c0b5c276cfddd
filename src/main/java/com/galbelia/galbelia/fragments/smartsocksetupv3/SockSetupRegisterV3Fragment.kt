/*
 * Runs the registration step of sock setup: the view model is asked to retry registration on each
 * start, and its state flow is rendered while the view is at least started. Idle and Error make
 * the busy or error layout the only visible child of contentLayout. Registered hands off to the
 * view model to show the next screen, while Done and ReadyToConnect show a dialog whose callback
 * goes back. Back presses, the upNavigation click and both dialog callbacks all end in the view
 * model's onBackPressed.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.DeviceSearchBinding as FragmentSockSetupRegisterV3Binding
import app.setup2.SockSetupViewModel3 as SockSetupRegisterV3ViewModel
import app.util.showCareRequiredDialog
import app.util.showDreamRequiredDialog
import app.util.showOnlyChild
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class SockSetupRegisterV3Fragment : OwletFragment(R.layout.fragment_sock_setup_register_v3) {

    private val viewModel: SockSetupRegisterV3ViewModel by viewModel()

    private val binding by viewBindingFragment(FragmentSockSetupRegisterV3Binding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupRegisterV3Fragment()
    }

    override fun onStart() {
        super.onStart()

        // Called on every start, so returning from the background triggers registration again.
        viewModel.retryRegistration()

        binding.upNavigation.setOnClickListener { onContinueClicked(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and resumes on the next start, so renderState
            // only runs while the views are started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::renderState)
            }
        }

        retryButton.setOnClickListener { viewModel.retryRegistration() }
    }

    private fun onContinueClicked(view: View) = onBackPressed2()

    private fun onSkipClicked(view: View) = onBackPressed2()


    private fun renderState(state: SockSetupRegisterV3ViewModel.SetupState) {
        when (state) {
            is SockSetupRegisterV3ViewModel.SetupState.Idle -> showOnlyChild(
                binding.contentLayout,
                binding.busyLayout
            )
            is SockSetupRegisterV3ViewModel.SetupState.Error -> showOnlyChild(
                binding.contentLayout,
                binding.errorLayout
            )
            // Registered is matched as a single object rather than by type, and the fragment
            // leaves navigation to the view model.
            SockSetupRegisterV3ViewModel.SetupState.Registered -> viewModel.showNextScreen()
            is SockSetupRegisterV3ViewModel.SetupState.Done -> context?.showCareRequiredDialog {
                onBackPressed2()
            }
            is SockSetupRegisterV3ViewModel.SetupState.ReadyToConnect ->
                context?.showDreamRequiredDialog { onBackPressed2() }
        }
    }

    override fun onBackPressed2(): Boolean {
        // Whether the press counts as handled comes entirely from the view model's answer.
        return viewModel.onBackPressed()
    }
}
