/*
 * Runs the registration step of the sock setup as a screen that mirrors SockSetupViewModel3's
 * state. onViewCreated wires buttons to view-model actions, starts registration and collects
 * state. showUiState either picks which child of contentLayout to show or, for Done and
 * ReadyToConnect, opens a dialog whose callback goes back.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.LoadingStateBinding2 as FragmentPrileNixSetupRegisterBinding
import app.setup2.SockSetupViewModel3
import app.util.showCareRequiredDialog
import app.util.showDreamRequiredDialog
import app.util.showOnlyChild
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixSetupRegisterFragment : OwletFragment(R.layout.fragment_dream_sock_setup_register) {
    private val viewModel by viewModel<SockSetupViewModel3>()
    private val binding by viewBindingFragment(FragmentPrileNixSetupRegisterBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = PrileNixSetupRegisterFragment()
    }

    /**
     * Idle maps to the busy layout, Error to the error layout and Registered to the success
     * layout, each passed to showOnlyChild with contentLayout as the parent.
     */
    private fun showUiState(uiState: SockSetupViewModel3.SetupState) {
        when(uiState) {
            SockSetupViewModel3.SetupState.Idle -> showOnlyChild(binding.contentLayout, binding.busyLayout)
            SockSetupViewModel3.SetupState.Error -> showOnlyChild(binding.contentLayout, binding.errorLayout)
            SockSetupViewModel3.SetupState.Registered -> showOnlyChild(binding.contentLayout, binding.successLayout)
            // context is null once the fragment is detached, and then no dialog opens; the Boolean
            // from onBackPressed2 is dropped here.
            SockSetupViewModel3.SetupState.Done -> context?.let { ctx ->
                ctx.showCareRequiredDialog {
                    onBackPressed2()
                }
            }
            SockSetupViewModel3.SetupState.ReadyToConnect -> context?.let { ctx ->
                ctx.showDreamRequiredDialog {
                    onBackPressed2()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, so states arriving while
            // stopped are not rendered until restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { showUiState(it) }
            }
        }

        upNavigation.setOnClickListener {
            onBackPressed2()
        }

        retryButton.setOnClickListener {
            viewModel.retryRegistration()
        }

        helpButton.setOnClickListener {
            viewModel.openDeviceIntent()
        }

        nextButton.setOnClickListener {
            viewModel.showNextScreen()
        }

        // Kick off the registration as soon as the view is ready
        viewModel.restartRegistration()
    }

    /**
     * The view model's answer decides whether the back event counts as handled.
     */
    override fun onBackPressed2(): Boolean {
        return viewModel.onBackPressed()
    }
}
