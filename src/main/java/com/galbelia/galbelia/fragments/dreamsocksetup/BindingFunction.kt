/*
 * Wraps the generated binding's bind call in a function object, so a view-binding delegate can
 * take it as its factory.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.view.View
import app.databinding.HelpBinding as FragmentDreamSockSetupWifiMissingBinding

internal object BindingFunction : (View) -> FragmentDreamSockSetupWifiMissingBinding {
    override fun invoke(view: View): FragmentDreamSockSetupWifiMissingBinding =
        FragmentDreamSockSetupWifiMissingBinding.bind(view)

}
