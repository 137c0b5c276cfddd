/*
 * Builds the app's root reducer: every action is passed to twelve slice reducers, one for each
 * CoreState field, and their results are assembled into a new CoreState. Each slice reducer gets
 * only the action and its own slice, so no slice can read another slice's state while reducing.
 */
package app.state2

import app.account.store.AccountInfoReducer
import app.featureflag.CoreFeatureFlagState as CoreFeatureFlags
import app.state.AppReducer
import app.state.AuthReducer
import app.state.RemoteConfigReducer
import app.state.StorageReducer
import app.state.reduceConfiguration
import app.state.reduceCoreApp
import com.leanplum.appinbox.appInboxReducer
import com.galbelia.owletcore.firebase.accountManagementReducer
import com.galbelia.owletcore.firebase.claims.ClaimsState

class CoreReducer {
    
    companion object {
        
        /**
         * Wraps the private reduce function in a StateReducer so callers can use it through that
         * interface.
         */
        val reducer: StateReducer<CoreState> = StateReducer { action, state -> reduce(action, state) }
        
        private fun reduce(action: Action, cState: CoreState): CoreState {
            // The arguments are positional and must follow CoreState's constructor order. Adding
            // or moving a slice means changing both lists the same way. A new CoreState is built
            // for every action, even when no slice changes.
            return CoreState(
                AuthReducer.reduceAuth(action, cState.authentication),
                reduceConfiguration(action, cState.configuration),
                appInboxReducer(action, cState.appInbox),
                AppReducer.reduce(action, cState.firebaseDatabase),
                StorageReducer.reduceStorageState(action,cState.firebaseStorage),
                    CoreFeatureFlags.reduce(action, cState.featureFlagState),
                    ClaimsState.reducer.reduce(action, cState.claims),
                RemoteConfigReducer.reduce(action, cState.remoteConfigState),
                reduceCoreApp(action,cState.coreAppState),
                accountManagementReducer(action,cState.accountManagementState),
                SharedPreferencesReducer.reduce(action,cState.sharedPreferencesState),
                AccountInfoReducer.reduce(action,cState.accountInfoState))
        }
    }
    
}
