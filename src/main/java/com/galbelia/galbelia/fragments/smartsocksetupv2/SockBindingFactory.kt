/*
 * A function object that binds an already-inflated view to NavigationPageBinding, for use with
 * viewBindingFragment.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import app.databinding.NavigationPageBinding

internal object SockBindingFactory : (View) -> NavigationPageBinding {
    override fun invoke(view: View): NavigationPageBinding {
        return NavigationPageBinding.bind(view)
    }
}
