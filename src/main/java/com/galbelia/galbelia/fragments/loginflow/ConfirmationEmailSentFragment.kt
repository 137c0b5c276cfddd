/*
 * Confirmation-email screen that shows the address passed in its arguments and offers a resend
 * button. While started, it is subscribed to the authentication state in the global store. Each
 * new state is compared with the last one seen. A UserDeleted state shows an error dialog. A
 * ProfileUpdated state shows a "resent" dialog only after the user has tapped resend. Back
 * navigation dispatches a move to the sign-up destination.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import app.state.AuthState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import app.databinding.EmailResendBinding
import app.navigation.LoginDestination
import app.state2.StateSubscriber
import app.util.showInfoDialogWithDefaults
import app.util.showTextInfoDialogWithDefaults

class ConfirmationEmailSentFragment : OwletFragment(R.layout.fragment_confirmation_email_sent), StateSubscriber<AuthState> {

    // Set once the resend button was tapped, so the "email resent" dialog only follows a user request.
    private var verificationSent = false
    private val binding: EmailResendBinding by viewBindingFragment(EmailResendBinding::bind)
    /**
     * Last state delivered. newState returns early when the incoming state equals it, so a
     * repeated identical state does not reopen the same dialog.
     */
    private var state: AuthState = AuthState.SignedOut()

    override fun newState(authState: AuthState) {
        if (state == authState) return
        state = authState
        when(authState) {
            is AuthState.UserDeleted -> {
                // context is null when the fragment is detached, and in that case the dialog is
                // skipped.
                context?.let {
                    showInfoDialogWithDefaults(
                        it,
                        R.string.empty_string,
                        R.string.confirmation_email_error,
                        R.string.ok,
                        buttonAction = null
                    )
                }
            }
            is AuthState.ProfileUpdated -> {
                if (verificationSent) {
                    context?.let {
                        showTextInfoDialogWithDefaults(
                            it,
                            R.string.empty_string,
                            resources.getString(R.string.confirmation_email_resent, binding.email.text),
                            R.string.okay,
                            buttonAction = null
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onStart() {
        super.onStart()
        binding.email.setText(requireArguments().getString("email"))
        binding.resendEmail.setOnClickListener(::sendVerificationEmail)
        binding.backButton.setOnClickListener(::onBackClick)
        // The selector narrows the store state to core.authentication, which is the AuthState
        // newState receives. It is paired with the unsubscribe in onStop, so updates arrive only
        // while the fragment is started.
        GalbeLiaApp.store.subscribe(this) { it.core.authentication }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    private fun sendVerificationEmail(@Suppress("UNUSED_PARAMETER") view: View) {
        // If the Firebase app, its auth or the current user is missing, nothing is dispatched, yet
        // verificationSent is still set below.
        GalbeLiaApp.store.state.core.getFirebaseApp()?.getFirebaseAuth()?.currentUser?.let {
            GalbeLiaApp.store.dispatch(AuthenticationAction.SendVerificationEmail(it))
        }
        this.verificationSent = true
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed2()
    }

    companion object {

        @JvmStatic
        fun newInstance(email: String): ConfirmationEmailSentFragment {
            val confirmationEmailSentFragment = ConfirmationEmailSentFragment()
            val args = Bundle()
            // The key "email" must match the one read in onStart.
            args.putString("email", email)
            confirmationEmailSentFragment.arguments = args
            return confirmationEmailSentFragment
        }
    }

    override fun onBackPressed2(): Boolean {
        // The back button's click handler calls this override, so both routes end in the same
        // navigation to SignUp.
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginDestination.SignUp))
        return false
    }
}
