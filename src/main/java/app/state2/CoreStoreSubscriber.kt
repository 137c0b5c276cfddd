/*
 * Wires the Firebase managers to a store mapper and subscribes itself to that mapper. Building an
 * instance creates a database manager from the mapper and an authentication manager from the
 * mapper, claims loader and three API objects. It also creates a remote-config manager. The init
 * block then calls subscribe. newState ignores the states it receives.
 */
package app.state2

import app.remote.AccountApi
import app.remote.DeviceApi
import app.remote.MonitoreeApi
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.managers.FirebaseAuthenticationManager
import com.galbelia.owletcore.firebase.managers.FirebaseDatabaseManager
import com.galbelia.owletcore.firebase.managers.FirebaseRemoteConfigManager
import com.galbelia.owletcore.redux.StoreMapper

class CoreStoreSubscriber<StateImplementation>(
    coreStoreMapper: StoreMapper<CoreState, StateImplementation>,
    claimsLoader: ClaimsLoader,
    accountUseCaseFactory: AccountApi,
    serviceUseCaseFactory : DeviceApi,
    profileUseCaseFactory : MonitoreeApi,
)
: StateSubscriber<CoreState> {
    private val storeMapper: StoreMapper<CoreState, StateImplementation> = coreStoreMapper
    private val databaseManager: FirebaseDatabaseManager<StateImplementation> = FirebaseDatabaseManager(coreStoreMapper)
    private val authenticationManager: FirebaseAuthenticationManager<StateImplementation> = FirebaseAuthenticationManager(coreStoreMapper, claimsLoader,accountUseCaseFactory,serviceUseCaseFactory,profileUseCaseFactory)
    private val remoteConfigManager: FirebaseRemoteConfigManager = FirebaseRemoteConfigManager()

    /**
     * init runs after the property initializers above it. The managers therefore already exist
     * when subscribe is called.
     */
    init {
        storeMapper.subscribe(this)
    }

    override fun newState(state: CoreState) {
    }

}
