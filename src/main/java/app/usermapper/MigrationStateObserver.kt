/*
 * Watches the sock store's migration state and, when a sock or new-child migration starts, asks
 * the device API to unlink the service user, then dispatches a success or error action for that
 * migration kind. newState skips repeats of the last seen state, runs the unlink call on the IO
 * dispatcher and handles its result on the main dispatcher. The service is read from the core
 * store by the key held in the sock state.
 */
package app.usermapper

import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.DeviceApi
import app.state2.CoreState
import app.state2.StateSubscriber
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sock.state.SockState

/**
 * will observe migration progress and handle the additional unlink call for the migrated service user
 */
class MigrationStateObserver<StateImplementation>(
    private val sockMapper: StoreMapper<SockState, StateImplementation>,
    private val coreMapper: StoreMapper<CoreState, StateImplementation>,
    private val serviceUseCaseFactory: DeviceApi,
    private val dispatchers: DispatcherProvider = DispatcherProvider()
) : StateSubscriber<SockState> {

    /**
     * Runs unlink calls off the main thread.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * Last state handled; since MigrationState.equals compares only the class, a fresh Idle
     * instance matches a previous Idle.
     */
    private var migrationState: MigrationState = MigrationState.Idle()

    init {
        // Registers during construction, so no separate start call is needed.
        sockMapper.subscribe(this)
    }

    /**
     * Maps the kind of migration that started the call to its error action; other states dispatch
     * nothing.
     */
    private fun handleMigrationError(state: MigrationState) {
        if (state is MigrationState.SockMigrating) {
            sockMapper.dispatch(SmartSockMigrationAction.Error)
        } else if (state is MigrationState.ChildMigrating) {
            sockMapper.dispatch(SmartSockMigrationAction.ErrorNewChild)
        }
    }

    private fun handleMigrationSuccess(state: MigrationState) {
        if (state is MigrationState.SockMigrating) {
            sockMapper.dispatch(SmartSockMigrationAction.Success)
        } else if (state is MigrationState.ChildMigrating) {
            sockMapper.dispatch(SmartSockMigrationAction.SuccessNewChild)
        }
    }

    override fun newState(state: SockState) {
        // protect against duplicate states
        if (state.smartSockMigrationState.migrationState == migrationState) return

        // Stored before any work, so a repeat of the same state while an unlink call is pending
        // does not start a second call.
        migrationState = state.smartSockMigrationState.migrationState

        when {
            state.smartSockMigrationState.migrationState is MigrationState.SockMigrating ||
                state.smartSockMigrationState.migrationState is MigrationState.ChildMigrating -> {
                val serviceId = state.smartSockMigrationState.serviceKey
                val service = coreMapper.state.firebaseDatabase.services[serviceId] as Reference.Service?
                val userId = state.smartSockMigrationState.serviceUserKey
                // Captured so the coroutine reports for the migration that started the call, even
                // if migrationState changes meanwhile.
                val sockState = migrationState
                // Without a service or user key no unlink is possible, so the migration fails at
                // once.
                if (service == null || userId == null) {
                    if (sockState is MigrationState.SockMigrating) {
                        sockMapper.dispatch(SmartSockMigrationAction.Error)
                    } else if (sockState is MigrationState.ChildMigrating) {
                        sockMapper.dispatch(SmartSockMigrationAction.ErrorNewChild)
                    }
                    return
                }
                val deleteProfileHttpCall = serviceUseCaseFactory.unlinkMonitoree(service, userId)

                scope.launch {
                    val result = deleteProfileHttpCall.execute()
                    withContext(dispatchers.mainDispatcher) {
                        // Any other result kind dispatches nothing.
                        when(result) {
                            // only care about success or faiure
                            is ApiResult.Success -> {
                                handleMigrationSuccess(sockState)
                            }
                            is ApiResult.GeneralError,
                                is ApiResult.NetworkError -> {
                                handleMigrationError(sockState)
                            }
                        }
                    }
                }
            }
            // Terminal states need no work; recording them lets a later migration start count as a
            // change.
            state.smartSockMigrationState.migrationState is MigrationState.Failed ||
                state.smartSockMigrationState.migrationState is MigrationState.Stopped ||
                state.smartSockMigrationState.migrationState is MigrationState.Cancelled ||
                state.smartSockMigrationState.migrationState is MigrationState.Completed -> {
            }
            state.smartSockMigrationState.migrationState is MigrationState.Idle -> {
            }
        }
    }
}
