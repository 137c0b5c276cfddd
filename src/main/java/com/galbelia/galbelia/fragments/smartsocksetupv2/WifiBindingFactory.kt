/*
 * A function object that binds an inflated view to WifiConnectionFailedBinding, for use with
 * viewBindingFragment.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import app.databinding.WifiConnectionFailedBinding

internal object WifiBindingFactory : (View) -> WifiConnectionFailedBinding {
    override fun invoke(view: View): WifiConnectionFailedBinding {
        return WifiConnectionFailedBinding.bind(view)
    }
}
