/*
 * Migrates a Smart Sock service by mapping its device's DSN to the monitoree id through the user
 * mapper repository. It then dispatches a write that makes monitoreeId the service's user key. The
 * device lookup and the token fetch are checked first, and any failure there returns a
 * GeneralError before any network call. The repository's callback API is bridged into this suspend
 * call, and only the final dispatch runs on the main dispatcher.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall
import app.network.DispatcherProvider
import app.state2.CoreState
import app.usermapper.UserMapperRepository
import app.logging3.LogRouter
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.redux.StoreMapper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import network.TokenProvider

class SmartSockMigration<S : Any>(
    val monitoreeId: String,
    val service: Reference.Service,
    private val coreMapper: StoreMapper<CoreState, S>,
    private val userMapperNetworker: UserMapperRepository<S>,
    private val authTokenProvider: TokenProvider,
    private val actionDispatcher: ActionDispatcher,
    private val dispatchers: DispatcherProvider = DispatcherProvider()
) : SuspendCall<Unit>() {

    override suspend fun performCall(): ApiResult<Unit> {
        // The environment is read from current state at call time and passed through to the mapper
        // request.
        val stage = coreMapper.state.configuration.environment

        // A missing device and a device without a DSN both yield the same "failed to find device"
        // message.
        val device = coreMapper.state.firebaseDatabase.devices[service.deviceKey]
            ?: return ApiResult.GeneralError(message = "failed to find device")

        val dsn = device.dsn
            ?: return ApiResult.GeneralError(message = "failed to find device")

        // Any Throwable from getToken, as well as a null token, collapses into the single "unable
        // to get auth token" error.
        val token = try {
            authTokenProvider.getToken()
        } catch (e: Throwable) {
            null
        } ?: return ApiResult.GeneralError(message = "unable to get auth token")

        // suspendCoroutine waits, with no timeout and without reacting to cancellation, until
        // onSuccess or onFailure resumes it. A second resume would throw. The request starts at
        // retryAttempt 0, and a failure's toString becomes the error message.
        val result = suspendCoroutine<ApiResult<Unit>> { cont ->
            userMapperNetworker.fetchUserMapper(
                firebaseToken = token,
                dsn = dsn,
                serviceUserKey = monitoreeId,
                environment = stage,
                retryAttempt = 0,
                onSuccess = { response ->
                    LogRouter.logDebug(
                        "Smart Sock Migration Success",
                        hashMapOf(
                            "dsn" to response.dsn,
                            "suid" to response.suid
                        )
                    )
                    cont.resume(ApiResult.Success(Unit))
                },
                onFailure = { error ->
                    LogRouter.logError(
                        "Smart Sock Migration Failure",
                        hashMapOf("reason" to error.toString())
                    )
                    cont.resume(ApiResult.GeneralError(message = error.toString()))
                }
            )
        }

        // The write copies every field of the original service except serviceUserKey, which
        // becomes monitoreeId. The result is returned either way.
        return withContext(dispatchers.mainDispatcher) {
            if (result is ApiResult.Success) {
                this@SmartSockMigration
                    .actionDispatcher
                    .dispatch(
                        WriteAction.UpdateService(
                            id = this@SmartSockMigration.service.id,
                            accountKey = service.accountKey,
                            serviceUserKey = monitoreeId,
                            deviceKey = service.deviceKey,
                            status = service.status,
                            createdAt = service.createdAt,
                            type = service.type
                        )
                    )
            }

            return@withContext result
        }
    }
}
