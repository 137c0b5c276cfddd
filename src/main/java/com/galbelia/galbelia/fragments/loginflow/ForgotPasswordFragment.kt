/*
 * Lets the user ask for a password reset by email, then turns the same screen into a confirmation.
 * A tap on send validates the address and, only if it passes, dispatches the reset action to the
 * app store. It then swaps the form views for the sent message and rebinds send as a done button.
 * Cancel, exit, back and done all dispatch the same login navigation action with the
 * ForgotPassword destination.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.core.AuthenticationAction
import app.navigation.LoginDestination
import app.util.getDone
import app.util.validateEmail

class ForgotPasswordFragment: OwletFragment(R.layout.fragment_forgot_password) {

    companion object {
        @JvmStatic
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    private val binding by viewBindingFragment(ForgotPasswordBinder)

    private fun submitReset() {

        // An invalid address dispatches nothing and leaves the form as it was.
        if (isEmailValid()) {
            with(binding) {
                GalbeLiaApp.store().dispatch(AuthenticationAction.SendPasswordReset(
                    email.text.trim().toString()
                ))
                // Replace the email form with the confirmation message
                emailSentText.visibility = View.VISIBLE
                emailSentTo.visibility = View.VISIBLE
                enterEmailAssociated.visibility = View.GONE
                email.visibility = View.GONE
                cancelButton.visibility = View.GONE
                // The hidden field still holds its text, so the same trimmed address is shown as
                // the recipient.
                emailSentTo.text = email.text.trim().toString()
                sendButton.text = context?.getDone()
                // From here on the button leaves the screen instead of sending a second reset.
                sendButton.setOnClickListener {
                    onResetLoginClick(it)
                }
            }
        }
    }

    /**
     * Runs on every start, so these listeners replace any set earlier, including the done listener
     * that submitReset attaches.
     */
    override fun onStart() {
        super.onStart()
        with(binding) {
            sendButton.setOnClickListener {
                onSubmitClick(it)
            }
            cancelButton.setOnClickListener {
                onLoginClick(it)
            }
            exitButton.button.setOnClickListener {
                onBackClick(it)
            }
        }
    }

    private fun isEmailValid() : Boolean {
        return with(binding) {
            email.validateEmail()
        }
    }

    private fun onSubmitClick(view: View) {
        submitReset()
    }

    private fun onLoginClick(view: View) {
        GalbeLiaApp.store().dispatch(LoginNavigationAction(LoginDestination.ForgotPassword))
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onResetLoginClick(view: View) {
        GalbeLiaApp.store().dispatch(LoginNavigationAction(LoginDestination.ForgotPassword))
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store().dispatch(LoginNavigationAction(LoginDestination.ForgotPassword))
        return true
    }
}
