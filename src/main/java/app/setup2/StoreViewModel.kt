/*
 * Wraps a private AppState2 store in a ViewModel without adding behavior.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.state2.Store
import app.state3.AppState2

class StoreViewModel(private val store: Store<AppState2>) : ViewModel()
