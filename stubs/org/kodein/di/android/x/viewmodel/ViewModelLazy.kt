// Stand-in for Kodein's android-x view-model delegate (kodein-di-framework-android-x-viewmodel, not served): `by viewModel()` asks the closest DI for the view model and keeps it in the fragment's ViewModelStore.
package org.kodein.di.android.x.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Resolves [VM] on first use. The DI is the fragment's own when it is [DIAware], else its closest
 * one (parent fragment, activity, application). The instance comes from the DI through a
 * ViewModelProvider factory, so one [VM] lives per owner's store and survives recreation.
 */
inline fun <reified VM : ViewModel> Fragment.viewModel(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    tag: Any? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    val di = diOf(this)
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.cast(di.direct.instance<VM>(tag))!!
    }
    val key = VM::class.java.name + (tag?.let { ":$it" } ?: "")
    ViewModelProvider(ownerProducer().viewModelStore, factory)[key, VM::class.java]
}

@PublishedApi
internal fun diOf(fragment: Fragment): DI {
    if (fragment is DIAware) return fragment.di
    val closest: DI by fragment.closestDI()
    return closest
}
