/*
 * Wi-Fi password entry step of device setup: it wires a password field, a title, back and connect
 * controls, and hands user actions to the injected view model. State flows one way, from the view
 * model's state stream into renderState, and only while the view is at least started. Back presses
 * and password submissions go back to the view model.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.PasswordConnectBinding as FragmentDreamSockSetupWifiPasswordBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.WifiSetupViewModel2 as DreamSockSetupWifiPasswordViewModel

class PrileNixSetupWifiPasswordFragment : OwletFragment(R.layout.fragment_dream_sock_setup_wifi_password) {

    companion object {
        @JvmStatic
        fun newInstance() = PrileNixSetupWifiPasswordFragment()
    }

    private val binding by viewBindingFragment(FragmentDreamSockSetupWifiPasswordBinding::bind)

    private val viewModel: DreamSockSetupWifiPasswordViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view falls below STARTED and restarted on each
                // return, so renderState only updates views while the view is visible.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.getState().collect { renderState(it) }
                }
            }

            upNavigation.setOnClickListener { onBackClick(it) }
            connectButton.setOnClickListener { onSubmitClick(this, it) }

            // Clears the field error as soon as non-blank text is entered, so an invalid-password
            // error lasts only until the next edit.
            passwordEntry.observeText {
                if (it.isNotBlank()) {
                    passwordEntry.error = ""
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The Boolean result comes straight from the view model.
        return viewModel.onBackPressed()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSubmitClick(binding: FragmentDreamSockSetupWifiPasswordBinding, view: View) {
        context?.apply {
            // Hides the soft keyboard before submitting; this step is skipped when the fragment
            // has no context.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
        viewModel.submitWifiPassword(binding.passwordEntry.text, false)
    }


    private fun renderState(uiState: DreamSockSetupWifiPasswordViewModel.UiState) {
        binding.apply {
            // This only sets the error; clearing it depends on the text observer in onViewCreated.
            if (uiState.isInvalidCredentials) {
                passwordEntry.error = getString(R.string.invalid_password)
            }
            val networkName = uiState.accessPoint?.ssid ?: ""
            title.text = getString(R.string.enter_wifi_password, networkName)

            // Every emission writes the state's password text back into the field.
            passwordEntry.text = uiState.wifiPasswordText
        }
    }
}
