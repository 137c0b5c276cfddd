/*
 * Exposes the given activity's ViewModelStore as a no-argument function, reading the property
 * again on every call.
 */
package com.galbelia.galbelia

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: AppCompatActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
