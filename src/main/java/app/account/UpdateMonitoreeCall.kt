/*
 * Sends a deleteProfile request for the account and profile ids and maps the response to a Unit
 * result. On success, it reports DidUpdateMonitoree for the profile through the optional action
 * dispatcher.
 */
package app.account

import app.api.ProfilesApi
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import kotlinx.coroutines.withContext

class UpdateMonitoreeCall(
    private val api: ProfilesApi,
    private val accountId: String,
    val profileId: String,
    private val dispatchers: DispatcherProvider = DispatcherProvider(),
    private val successDispatcher: ActionDispatcher? = null
) : SuspendCall<Unit>() {
    override suspend fun performCall(): ApiResult<Unit> {
        val response = api.deleteProfile(accountId, profileId)
        val result = ApiResult.mapUnitResponse(response)

        // The dispatch runs on the main dispatcher. A failed result or a null successDispatcher
        // skips it, and the result is returned either way once this block finishes.
        withContext(dispatchers.mainDispatcher) {
            if (result is ApiResult.Success) {
                successDispatcher?.dispatch(
                    MonitoreeAction.DidUpdateMonitoree(
                        profileId,
                        null,
                    )
                )

            }
        }

        return result
    }
}
