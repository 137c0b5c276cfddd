/*
 * Adds a drawer button that sets the user held in the core state's database section to null.
 */
package app.debugdrawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FirebaseAuthDrawerBinding
import app.state2.Store
import app.state3.AppState2 as AppState
import io.palaima.debugdrawer.base.DebugModuleAdapter

/**
 * Debug drawer module with a button that resets the user state held in the core state.
 */
class ResetStateModule(
    private val store: Store<AppState>
) : DebugModuleAdapter() {
    /**
     * Assigned in onCreateView; the button listener is attached there as well.
     */
    private lateinit var binding: FirebaseAuthDrawerBinding

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = FirebaseAuthDrawerBinding.inflate(inflater)
        binding.updateUserButton.setOnClickListener { onResetClicked(it) }
        return binding.root
    }

    private fun onResetClicked(view: View) {
        // Assigns directly on the current state object rather than dispatching an action to the
        // store.
        store.state.core.firebaseDatabase.user = null
    }
}
