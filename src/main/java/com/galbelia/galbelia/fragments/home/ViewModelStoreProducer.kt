/*
 * Looks up the store on demand: every invoke asks the owner producer for its owner, then returns
 * that owner's ViewModelStore.
 */
package com.galbelia.galbelia.fragments.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
