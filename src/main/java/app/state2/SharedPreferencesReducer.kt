/*
 * Hands any SharedPreferencesAction to its own apply method, passing the current state. Every
 * other action returns the state unchanged.
 */
package app.state2

import com.galbelia.owletcore.redux.SharedPreferencesAction

object SharedPreferencesReducer {
    fun reduce(action: Action, state: SharedPreferencesState) : SharedPreferencesState {
        if (action is SharedPreferencesAction)
        {
           return action.apply(state)
        }
        return state
    }
    
}
