/*
 * Asks the profiles API to move one service onto a profile and, only when that call succeeds,
 * dispatches an action that records the profile id as the service's user key. The mapped API
 * result is returned to the caller unchanged.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall
import app.api.ProfilesApi
import com.galbelia.api.ApiReassignToProfileRequest
import com.galbelia.owletcore.firebase.objects.ServiceAction

class ReassignServiceToProfile(
    private val accountId: String,
    private val profileId: String,
    private val serviceId: String,
    private val profilesApi: ProfilesApi,
    private val actionDispatcher: ActionDispatcher
) : SuspendCall<Unit>() {

    override suspend fun performCall(): ApiResult<Unit> {
        // The service is named by an account-scoped path, so accountId and serviceId "s1" give the
        // single entry "accounts/<accountId>/services/s1".
        val request = ApiReassignToProfileRequest(
            services = setOf("accounts/${this.accountId}/services/${this.serviceId}")
        )
        val response = profilesApi.reassignProfile(
            accountId = this.accountId,
            profileId = profileId,
            body = request
        )
        val result = ApiResult.mapUnitResponse(response)

        // Failures skip the dispatch, so local state changes only after the server accepts the
        // move. The dispatch runs in whatever context performCall was called from.
        if (result is ApiResult.Success) {
            this.actionDispatcher.dispatch(
                ServiceAction.DidUpdateServiceUserKeys(
                    serviceId = this.serviceId,
                    userKey = this.profileId
                )
            )
        }

        return result
    }
}
