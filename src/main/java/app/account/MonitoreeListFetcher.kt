/*
 * Fetches one account's profiles as monitoree references and, on success, publishes them as a
 * single action. performCall passes the profiles response to ApiResult.mapResponse with
 * MonitoreeListMapper, then switches to the main dispatcher to dispatch. It returns the same
 * result it built, and error results are passed back without dispatching.
 */
package app.account

import app.api.ProfilesApi
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.api.ApiListProfilesResponse
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import kotlinx.coroutines.withContext

class MonitoreeListFetcher(private val accountId: String, private val profilesApi: ProfilesApi, private val successDispatcher: ActionDispatcher, private val dispatchers: DispatcherProvider = DispatcherProvider()): SuspendCall<List<Reference.Monitoree>>() {
    object MonitoreeListMapper: (ApiListProfilesResponse) -> List<Reference.Monitoree> {
        override fun invoke(input: ApiListProfilesResponse): List<Reference.Monitoree> {
            return input.profiles.map { it.toReference() }
        }
    }

    override suspend fun performCall(): ApiResult<List<Reference.Monitoree>> {
        val apiResult = ApiResult.mapResponse(profilesApi.listProfiles(accountId), successMapper = MonitoreeListMapper)
        // withContext suspends until the dispatch has run on the main dispatcher, so the action is
        // sent before the caller gets the result, and with(...) { this } just yields that result
        // unchanged.
        return with (withContext(dispatchers.mainDispatcher) {
            // associateBy keeps the last profile for a repeated id, so the dispatched map can have
            // fewer entries than the list.
            apiResult.also { result ->
                when (result) {
                    is ApiResult.Success -> successDispatcher.dispatch(MonitoreeAction.DidUpdateAllMonitoree(result.data.associateBy { it.id }))
                    is ApiResult.GeneralError -> { }
                    is ApiResult.NetworkError -> {  }
                }
            }
        }) { this }
    }
}
