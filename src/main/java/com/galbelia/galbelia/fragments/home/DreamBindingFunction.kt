/*
 * Exposes HomeBinding.bind as a singleton one-argument function that turns an already inflated
 * View into its HomeBinding.
 */
package com.galbelia.galbelia.fragments.home

import android.view.View
import app.databinding.HomeBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object DreamBindingFunction : FunctionReferenceImpl(1,
    HomeBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/galbelia/galbelia/databinding/FragmentHomeDetailDreamBinding;", 0), Function1<View, Any?> {
    override fun invoke(view: View): HomeBinding {
        return HomeBinding.bind(view)
    }
}
