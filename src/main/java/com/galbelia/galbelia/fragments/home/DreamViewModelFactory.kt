/*
 * Builds view models for a fragment by resolving them from the fragment's Kodein container rather
 * than constructing them here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import app.setup2.SleepQualityIndicatorViewModel

class DreamViewModelFactory(
    private val fragment: Fragment,
    private val arg: Any?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast requires the fragment to implement DIAware; any other Fragment throws
        // ClassCastException at this point.
        val di = (fragment as DIAware).direct.directDI

        // superType is the generic argument captured by ViewModelTypeToken, so this token
        // describes SleepQualityIndicatorViewModel.
        val type = typeToken(ViewModelTypeToken().superType) as JVMTypeToken<SleepQualityIndicatorViewModel>
        // arg is passed to Kodein as the binding tag
        val factoryTypeToken = GenericJVMTypeTokenDelegate(type, SleepQualityIndicatorViewModel::class.java)
        val factory = di.Provider(factoryTypeToken, arg).invoke()
        // modelClass is not consulted; whatever the provider returns is cast unchecked to T.
        return factory as T
    }
}
