/*
 * Wraps the generated binding's bind call in a function object, so viewBindingFragment can build
 * the binding from a view.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import app.databinding.PhoneEntryBinding as FragmentHooAreYouBinding

object HooAreYouBinder: (View) -> FragmentHooAreYouBinding {
    override fun invoke(p1: View): FragmentHooAreYouBinding {
        return FragmentHooAreYouBinding.bind(p1)
    }

}
