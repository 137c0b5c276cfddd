/*
 * Login screen that shows a LoginViewModel's UI state in email, password and region views and
 * passes user actions back to that view model. onViewCreated syncs the environment and collects
 * the state flow while the view is at least STARTED. onStart clears the submit flag, applies the
 * default region and wires the click and submit listeners. After any field is submitted, state
 * rendering stops until the next onStart.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.LoginBinding2 as FragmentLoginBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.addOnRegionClick
import app.setup2.LoginViewModel

class LoginFragment : OwletFragment(R.layout.fragment_login) {

    private val binding: FragmentLoginBinding by viewBindingFragment(FragmentLoginBinding::bind)

    // Set once the user submits a field, so later state updates don't overwrite their input.
    private var ignoreStateUpdates = false
    private fun renderState(uiState: LoginViewModel.UiState) {
        if (ignoreStateUpdates) {
            return
        }
        binding.email.editText.setTextKeepState(uiState.email)
        binding.password.editText.setTextKeepState(uiState.password)
        // The region's displayRegion is a string resource id, resolved here to its text.
        binding.regionView.text = getString(uiState.region.displayRegion)
    }

    private val viewModel: LoginViewModel by viewModel()

    companion object {
        @JvmStatic
        fun newInstance() = LoginFragment()
    }

    override fun onStart() {
        super.onStart()
        // Cleared on every start so rendering resumes when the user comes back to this screen.
        ignoreStateUpdates = false
        viewModel.applyDefaultRegion()
        binding.backButton.setOnClickListener {
            onBackPressed2()
        }
        binding.nextButton.setOnClickListener {
            viewModel.signIn()
        }
        binding.forgotPassword.setOnClickListener {
            viewModel.navigateToForgotPassword()
        }
        // The region choices are read once from the flow's value at start time, so later changes
        // appear only after the next onStart.
        binding.regionView.addOnRegionClick(viewModel.uiStateFlow.value.environments) { value ->
            viewModel.selectRegion(value)
        }
        binding.email.setOnSubmitListener {
            ignoreStateUpdates = true
            viewModel.setEmail(it)
        }
        binding.password.setOnSubmitListener {
            ignoreStateUpdates = true
            viewModel.setPassword(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.syncEnvironment()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again each time the view returns to
            // STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect {
                    renderState(it)
                }
            }
        }
    }

    /**
     * Back always goes to sign-up, and the view model's result decides the returned Boolean.
     */
    override fun onBackPressed2(): Boolean = viewModel.navigateToSignUp()
}
