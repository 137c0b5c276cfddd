/*
 * Creates a new DreamViewModelFactory for the fragment and argument on each call, so the factory
 * is built only when requested.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val arg: Any?
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return DreamViewModelFactory(fragment, arg)
    }
}
