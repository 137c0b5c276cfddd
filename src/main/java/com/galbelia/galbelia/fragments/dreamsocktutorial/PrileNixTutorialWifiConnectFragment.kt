/*
 * Shows the Wi-Fi connection step of sock setup by turning each state from SockSetupViewModel2
 * into one of three child layouts: busy, success or failure. The view model's state is collected
 * only while the view is started, and every click and the back action are passed on as view-model
 * calls. Rendering also calls the view model, so rendering the same Connected or dialog-bearing
 * Failed state twice repeats those calls.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.LoadingStatusBinding as FragmentDreamSockSetupWifiConnectBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.SockSetupViewModel2
import app.util.showOnlyChild
import app.util.showSingleButtonDialog

class PrileNixTutorialWifiConnectFragment : OwletFragment(R.layout.fragment_dream_sock_setup_wifi_connect) {

    companion object {
        fun createFragment(): PrileNixTutorialWifiConnectFragment {
            return PrileNixTutorialWifiConnectFragment()
        }
    }

    private val binding by viewBindingFragment { FragmentDreamSockSetupWifiConnectBinding.bind(it) }

    /**
     * Supplied through Kodein's viewModel delegate, so the instance comes from the view-model
     * store rather than being created here.
     */
    private val viewModel by viewModel<SockSetupViewModel2>()

    /**
     * Always returns true, so the back action counts as handled here and the view model decides
     * what happens next.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    /**
     * Renders UI based on current ViewState.
     */
    private fun renderState(uiState: SockSetupViewModel2.ViewState) = binding.apply {
        when (uiState) {
            is SockSetupViewModel2.ViewState.Idle -> {
                showOnlyChild(contentLayout, busyLayout)
            }
            is SockSetupViewModel2.ViewState.Connected -> {
                showOnlyChild(contentLayout, successLayout)
                // A null instructionsResId sets the text to null, which clears any earlier
                // instructions.
                successInstructions.text = uiState.instructionsResId?.let { getString(it) }
                // Runs on every render of Connected, including when collection restarts after the
                // view is started again.
                viewModel.confirmSetup()
            }
            is SockSetupViewModel2.ViewState.Failed -> {
                showOnlyChild(contentLayout, failedLayout)
                failedInstructions.setText(uiState.errorResId)
                // selectSockFlavor and dismissDialog run before the dialog appears, and its only
                // button calls openIntent.
                uiState.dialogToShow?.let { dialog ->
                    viewModel.selectSockFlavor()
                    viewModel.dismissDialog()
                    this@PrileNixTutorialWifiConnectFragment.showSingleButtonDialog(
                        "",
                        getString(dialog.textResId),
                        dialog.positiveButtonResId,
                        onClick = { _: DialogInterface, _: Int ->
                            viewModel.openIntent()
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collect view-state updates while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes when it is started
            // again, so renderState only runs while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { renderState(it) }
            }
        }

        binding.apply {
            // The up arrow takes the same path as the back action; retryButton retries the Wi-Fi
            // password and nextButton opens the sock profile.
            upNavigation.setOnClickListener(::onCancelClick)
            retryButton.setOnClickListener(::onNextClick)
            nextButton.setOnClickListener(::onSkipClick)
        }
    }

    /**
     * Handle click events.
     */
    private fun onCancelClick(view: View) {
        onBackPressed2()
    }

    private fun onNextClick(view: View) {
        viewModel.retryWifiPassword()
    }

    private fun onSkipClick(view: View) {
        viewModel.openSockProfile()
    }

}
