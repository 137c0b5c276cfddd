/*
 * Wraps the generated binding's bind call in a function object, so viewBindingFragment can build
 * the binding from a view.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import app.databinding.EmailResetBinding as FragmentForgotPasswordBinding

object ForgotPasswordBinder: (View) -> FragmentForgotPasswordBinding {
    override fun invoke(p1: View): FragmentForgotPasswordBinding {
        return FragmentForgotPasswordBinding.bind(p1)
    }
}
