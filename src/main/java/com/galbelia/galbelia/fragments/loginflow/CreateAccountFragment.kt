/*
 * Runs the sign-up form screen. User actions and typed text go to the view model, and the view
 * model's state stream comes back through renderState to fill the fields. Listeners are attached
 * in onStart, while state collection starts in onViewCreated and runs only while the view is
 * started. The ignoreInput flag links the listeners and renderForm: typing sets it so a render
 * leaves the edited text alone, and any click resets it so the next render writes the full input
 * back. Some states also open a mismatch info dialog or an error message dialog.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import com.galbelia.galbelia.R
import app.databinding.CreateAccountBinding as FragmentCreateAccountBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SignUpViewModel as CreateAccountViewModel
import app.util.showInfoDialog
import app.util.showMessageDialog
import app.network.exhaustive
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.camera.debug.InputResult
import app.camera.debug.PasswordStrength

class CreateAccountFragment : OwletFragment(R.layout.fragment_create_account) {
    private val viewModel: CreateAccountViewModel by viewModel()

    private val binding by viewBindingFragment(FragmentCreateAccountBinding::bind)

    /**
     * True after a text change. False after start, a click or a checkbox change. renderForm writes
     * fields back only while it is false.
     */
    private var ignoreInput: Boolean = false

    override fun onStart() {
        super.onStart()
        ignoreInput = false
        // Runs on every start, together with re-enabling field write-back, so each return to the
        // screen begins with the error cleared in the view model.
        viewModel.resetError()
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.termsAndConditionsButton.setOnClickListener {
            viewModel.openTerms()
        }
        binding.privacyPolicyButton.setOnClickListener {
            viewModel.openPrivacy()
        }
        // A checkbox change clears ignoreInput, so the next render restores the field text and
        // updates the next button.
        binding.agreed.setOnCheckedChangeListener { _, agreed ->
            ignoreInput = false
            viewModel.setAgreed(agreed)
        }
        binding.agreeLayout.setOnClickListener {
            ignoreInput = false
            viewModel.toggleAgreed()
        }
        binding.next.setOnClickListener {
            ignoreInput = false
            viewModel.submit()
        }
        // Typing sets ignoreInput first, so the state emitted for this text only refreshes the
        // password strength and does not replace the field text.
        binding.email.setOnTextChangedListener {
            ignoreInput = true
            viewModel.updateEmail(it)
        }
        binding.password.setOnTextChangedListener {
            ignoreInput = true
            viewModel.updatePassword(it)
        }
        binding.reenterPassword.setOnTextChangedListener {
            ignoreInput = true
            viewModel.updateReenterPassword(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so renderState only touches the binding while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::renderState)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return viewModel.navigateToLogin()
    }

    private fun renderState(uiState: CreateAccountViewModel.UiState) {
        // exhaustive turns the when into an expression, so every UiState subtype must be handled
        // here.
        when (uiState) {
            is CreateAccountViewModel.UiState.ContentState -> renderForm(uiState.userInput)
            is CreateAccountViewModel.UiState.DifferentReenterPasswordState -> renderMismatch(uiState.userInput)
            is CreateAccountViewModel.UiState.AuthenticationErrorState -> showError(uiState.errorMessage)
        }.exhaustive
    }

    private fun renderPasswordStrength(passwordStrength: PasswordStrength?) {
        // A null strength hides the whole container and leaves the previous text unchanged.
        binding.passwordStrengthContainer.isVisible = passwordStrength != null
        passwordStrength?.let {
            binding.passwordStrengthView.text = getString(it.string)
            binding.passwordStrengthView.setTextColor(ContextCompat.getColor(requireContext(), it.color))
        }
    }

    /**
     * Only Invalid results give a message. Any other result yields an empty string, which is still
     * assigned as the field error.
     */
    private fun InputResult.errorText(): String = when (this) {
        is InputResult.Invalid -> getString(errorMessageId)
        else -> ""
    }

    private fun renderForm(
        userInput: CreateAccountViewModel.UserInput
    ) {
        // Animates the layout changes made below, such as the strength container appearing or
        // disappearing.
        TransitionManager.beginDelayedTransition(binding.root)
        renderPasswordStrength(passwordStrength = userInput.passwordStrength)
        // Typed text is not written back while the user is editing
        if (ignoreInput) return
        // setTextKeepState replaces the text while keeping the current selection and cursor.
        binding.email.editText.setTextKeepState(userInput.email)
        binding.password.editText.setTextKeepState(userInput.password)
        binding.agreed.isChecked = userInput.agreed
        // The next button is usable only once the terms are agreed.
        binding.next.isEnabled = userInput.agreed
        binding.email.error = userInput.emailError.errorText()
        binding.password.error = userInput.passwordError.errorText()
        // Skipped when the fragment has no context, because the color lookup needs one.
        context?.let {
            // For example, agreed true gives R.color.mint for both the label and the chevron, and
            // false gives primary_disabled_text.
            val color = agreedColor(userInput.agreed)
            binding.createAccountTextView.setTextColor(ContextCompat.getColor(it, color))
            binding.nextChevron.setColorFilter(ContextCompat.getColor(it, color))
        }
    }

    private fun renderMismatch(
        userInput: CreateAccountViewModel.UserInput
    ) {
        // The form is rendered first and the dialog is shown on top of it, once for each mismatch
        // state received.
        renderForm(userInput = userInput)
        showInfoDialog(
            title = getString(R.string.passwords_dont_match_title),
            text = getString(R.string.passwords_dont_match_message),
        )
    }

    private fun showError(errorMessage: String?) {
        // A null message falls back to the generic create_account_failed string.
        showMessageDialog(errorMessage ?: getString(R.string.create_account_failed))
    }

    private fun agreedColor(agreed: Boolean): Int {
        return if (agreed) R.color.mint else R.color.primary_disabled_text
    }

    companion object {
        @JvmStatic
        fun createInstance(): CreateAccountFragment {
            return CreateAccountFragment()
        }
    }
}
