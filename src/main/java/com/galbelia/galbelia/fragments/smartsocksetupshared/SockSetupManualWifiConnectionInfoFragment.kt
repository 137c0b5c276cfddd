/*
 * Runs the manual network-connection step of sock setup: it forwards taps to a shared setup view
 * model and redraws from that model's UI state stream. The view model comes from a factory that
 * resolves it through the fragment's Kodein container. onStart asks the model to recompute whether
 * continuing is allowed and attaches the click listeners. Meanwhile onViewCreated collects uiState
 * only while the view is at least STARTED. Each state adjusts the continue control or shows an
 * error dialog, and every state then passes its content to the title update.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.ManualWifiSetupBinding as FragmentSockSetupManualWifiConnectionInfoBinding
import app.models.SetupResult as SetupFailure
import app.network.exhaustive
import app.setup2.SetupViewModel as SockSetupManualWifiConnectionInfoViewModel
import app.util.resolveColor
import app.util.showWrongAppDialog
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class SockSetupManualWifiConnectionInfoFragment : OwletFragment(R.layout.fragment_sock_setup_manual_wifi_connection_info) {
    private val binding by viewBindingFragment(FragmentSockSetupManualWifiConnectionInfoBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupManualWifiConnectionInfoFragment()
    }

    /**
     * viewModels keeps one instance per fragment and asks the factory only on first access; the
     * factory resolves it with a null tag.
     */
    private val viewModel: SockSetupManualWifiConnectionInfoViewModel by viewModels {
        ViewModelFactory(this, null)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the continue control is re-evaluated each time the fragment
        // becomes visible again.
        viewModel.updateContinueState()

        // Set up listeners
        binding.upNavigation.setOnClickListener(this::onBackClick)
        binding.gotoWifiSystemSettingsLayout.setOnClickListener(this::onNextClick)
        binding.continueWifiSetup.setOnClickListener(this::onRetryClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on the next start, so renderState only runs while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(this@SockSetupManualWifiConnectionInfoFragment::renderState)
            }
        }
    }

    private fun onBackClick(view: View) {
        // The on-screen back arrow takes the same abort path as system back; the Boolean result is
        // dropped here.
        onBackPressed2()
    }

    private fun onNextClick(view: View) {
        viewModel.openSettingsIntent()
    }

    private fun onRetryClick(view: View) {
        viewModel.openFullScreenSetup()
    }

    override fun onBackPressed2(): Boolean {
        // Reports whatever abortSetup returns as the back-handling result.
        return viewModel.abortSetup()
    }

    private fun renderState(setupState: SockSetupManualWifiConnectionInfoViewModel.UiState) {
        // Passing the when as an argument makes it an expression, so the compiler requires a
        // branch for every UiState subtype; Initial changes nothing.
        exhaustive(
            when (setupState) {
                is SockSetupManualWifiConnectionInfoViewModel.UiState.Initial -> {
                }
                is SockSetupManualWifiConnectionInfoViewModel.UiState.DisableContinueSetupState -> {
                    applyDisabledState()
                }
                is SockSetupManualWifiConnectionInfoViewModel.UiState.EnableContinueSetupState -> {
                    applyEnabledState()
                }
                is SockSetupManualWifiConnectionInfoViewModel.UiState.SetupErrorState -> {
                    showSetupError(setupState.setupError)
                }
                is SockSetupManualWifiConnectionInfoViewModel.UiState.SetupConnectedState -> {
                    applyNoneState()
                }
            }
        )

        // Runs for every state, including Initial; the title is only set when isSmartSockV3 is
        // true and is never reset otherwise.
        showConnectHint(setupState.uiContent)
    }

    private fun showConnectHint(uiContent: SockSetupManualWifiConnectionInfoViewModel.UiContent) {
        if (uiContent.isSmartSockV3) {
            binding.pageTitle.setText(R.string.sock_v3_connect_to_owlet)
        }
    }

    private fun applyDisabledState() {
        // With no attached context nothing is applied, including the clickability change.
        context?.let {
            binding.nextTextView.setTextColor(resolveColor(it, R.color.primary_disabled_text, it.theme))
            binding.nextChevronImage.setColorFilter(resolveColor(it, R.color.divider_line, it.theme))
            binding.continueWifiSetup.isClickable = false
        }
    }

    private fun applyEnabledState() {
        context?.let {
            binding.nextTextView.setTextColor(resolveColor(it, R.color.navigation_text_mint, it.theme))
            binding.nextChevronImage.setColorFilter(resolveColor(it, R.color.navigation_text_mint, it.theme))
            binding.continueWifiSetup.isClickable = true
        }
    }

    /**
     * The connected state looks the same as the enabled state.
     */
    private fun applyNoneState() {
        applyEnabledState()
    }

    private fun showSetupError(setupError: SetupFailure) {
        // The qualified this reads the fragment's context, which may be null when passed on.
        val context = this@SockSetupManualWifiConnectionInfoFragment.context
        setupError.showWrongAppDialog(context)
    }

    private class ViewModelTypeReference: TypeReference<SockSetupManualWifiConnectionInfoViewModel>()

    // Resolves the view model through the fragment's Kodein container
    private class ViewModelFactory (
        private val fragment: Fragment,
        private val tag: Any?
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws ClassCastException if the fragment does not implement DIAware.
            val diAware = fragment as DIAware
            // superType of the TypeReference subclass keeps the generic argument at runtime,
            // giving Kodein a full type token for lookup.
            val typeToken = typeToken(ViewModelTypeReference().superType) as JVMTypeToken<SockSetupManualWifiConnectionInfoViewModel>
            // modelClass is ignored; the factory always resolves the setup view model from the
            // container, and invoke() yields whatever instance the Kodein binding provides.
            val modelInstance: ViewModel = diAware.direct.directDI.Provider(
                type = GenericJVMTypeTokenDelegate(typeToken, SockSetupManualWifiConnectionInfoViewModel::class.java),
                tag = tag
            ).invoke()
            // The unchecked cast holds because viewModels requests exactly this view model class.
            return modelInstance as T
        }
    }
}
