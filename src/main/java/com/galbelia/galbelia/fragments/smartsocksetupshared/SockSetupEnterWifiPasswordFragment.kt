/*
 * Shows the Wi-Fi password step of sock setup and passes the user's input to a WifiSetupViewModel2
 * that is built through the fragment's Kodein container. The view model emits UiState values,
 * which are collected while the view is started and drawn by renderState. The connect and
 * up-navigation actions send input and back presses to the view model, so the fragment keeps no
 * setup state of its own.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.WifiPasswordBinding as FragmentEnterWifiPasswordBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.setup2.WifiSetupViewModel2

class SockSetupEnterWifiPasswordFragment :
        OwletFragment(R.layout.fragment_enter_wifi_password) {

    companion object {

        @JvmStatic
        fun newInstance(): SockSetupEnterWifiPasswordFragment {
            return SockSetupEnterWifiPasswordFragment()
        }
    }

    /**
     * Scoped to this fragment's own view model store, so a new fragment instance gets a new view
     * model; the factory gets a null argument.
     */
    private val viewModel: WifiSetupViewModel2 by createViewModelLazy(
        WifiSetupViewModel2::class,
        { viewModelStore },
        factoryProducer = { ViewModelFactory(this, null) }
    )

    private val binding by viewBindingFragment(FragmentEnterWifiPasswordBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // repeatOnLifecycle stops collecting when the view drops below STARTED and starts a
            // new collection when it returns, so no state is drawn while the screen is hidden.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.getState().collect(::renderState)
                }
            }

            upNavigation.setOnClickListener {
                onBackPressed()
            }

            // The keyboard is hidden before submitting; with no context that step is skipped, but
            // the password is still submitted.
            connectButton.setOnClickListener {
                context?.let {
                    val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(root.windowToken, 0)
                }
                viewModel.submitWifiPassword(
                    wifiPassword.text,
                    rememberPasswordSwitch.isChecked
                )
            }
        }
    }

    override fun onBackPressed() = viewModel.onBackPressed()

    /**
     * Runs on every emission, so the password field is overwritten with the state's text each
     * time.
     */
    private fun renderState(state: WifiSetupViewModel2.UiState) {
        with(binding) {
            // A null deviceType counts as false here, so the layout's title stays.
            if (state.deviceType?.isNotPrimaryFlavor() == true) {
                pageTitle.setText(R.string.sock_v3_connect_to_wifi)
            }

            wifiPassword.setText(state.wifiPasswordText)

            if (state.isInvalidCredentials) {
                wifiPassword.error = getString(R.string.invalid_password)
                wifiPassword.observeText {
                    wifiPassword.error = ""
                }
            }

            // With no access point the title is formatted with an empty SSID.
            val ssid = state.accessPoint?.ssid ?: ""

            title.text = getString(R.string.enter_wifi_password, ssid)
        }
    }

    // Resolves the view model through the fragment's Kodein container, using the given tag
    class ViewModelFactory(
            private val fragment: Fragment,
            private val arg: Any?
    ) : ViewModelProvider.Factory {

        /**
         * The anonymous subclass keeps the generic type in its superType, which typeToken reads at
         * runtime.
         */
        private class ViewModelTypeReference : TypeReference<WifiSetupViewModel2>()

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            /**
             * The fragment must implement DIAware, or this cast throws.
             */
            val directDI = (fragment as DIAware).direct.directDI
            val token = typeToken(ViewModelTypeReference().superType) as JVMTypeToken<WifiSetupViewModel2>
            /**
             * modelClass is not used, so this factory always returns a WifiSetupViewModel2 cast to
             * T.
             */
            return directDI.Provider(
                GenericJVMTypeTokenDelegate(token, WifiSetupViewModel2::class.java),
                arg
            )() as T
        }

    }
}
