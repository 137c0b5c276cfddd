/*
 * Holds the whole app state as an immutable data class with one field per slice. Each field
 * defaults to that slice's initial value, so CoreState() is the state before any action has run.
 * CoreReducer makes a fresh instance for every action. The computed properties add no storage.
 * currentUser and userId read the user from the Firebase database slice on each access. The other
 * getters are alternative names that return the firebaseDatabase or authentication field itself.
 */
package app.state2

import app.account.store.AccountInfoState
import app.featureflag.CoreFeatureFlagState as CoreFeatureFlags
import app.state.AuthState
import app.state.Configuration as Configuration2
import app.state.CoreAppState
import app.state.AppState as FirebaseDatabase2
import app.state.RemoteConfigState
import app.state.FirebaseStorage as StorageState
import com.leanplum.appinbox.InboxMessages
import com.galbelia.owletcore.firebase.AccountManagementState
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.claims.ClaimsState

data class CoreState 
    
/**
 * Only these constructor properties take part in the generated equals, hashCode and copy. The
 * getters below are ignored by them.
 */
constructor(
    val authentication: AuthState = AuthState.SignedOut(),
    val configuration: Configuration2 = Configuration2(),
    val appInbox: InboxMessages = InboxMessages(),
    val firebaseDatabase: FirebaseDatabase2 = FirebaseDatabase2(),
    val firebaseStorage: StorageState = StorageState(),
    val featureFlagState: CoreFeatureFlags = CoreFeatureFlags.defaultState(),
    val claims: ClaimsState = ClaimsState(),
    val remoteConfigState: RemoteConfigState = RemoteConfigState(),
    val coreAppState: CoreAppState = CoreAppState(),
    val accountManagementState: AccountManagementState = AccountManagementState(),
    val sharedPreferencesState: SharedPreferencesState = AppPreferences(),
    val accountInfoState: AccountInfoState = AccountInfoState()
) {


    // Both getters read firebaseDatabase.user each time. They are null whenever it
    // returns null.
    val currentUser: Reference.User?
        get() = firebaseDatabase.user

    // For example, if firebaseDatabase.user has id "abc", userId returns "abc" without caching it.
    val userId: String?
        get() = firebaseDatabase.user?.id

    // The names the screens read the Firebase data slice and the auth slice by.
    val user: FirebaseDatabase2 get() = firebaseDatabase
    val database: FirebaseDatabase2 get() = firebaseDatabase
    val firebase: FirebaseDatabase2 get() = firebaseDatabase
    val reference: FirebaseDatabase2 get() = firebaseDatabase
    val authState: AuthState get() = authentication
    // monitoreeState and monitorees return the same object as user, database, firebase and
    // reference. Changing the slice affects all six names at once.
    val monitoreeState: FirebaseDatabase2 get() = firebaseDatabase
    val monitorees: FirebaseDatabase2 get() = firebaseDatabase

}
