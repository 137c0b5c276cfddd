/*
 * Sends a deleteAccount request for the given account id and reduces the response to a Unit
 * result.
 */
package app.account

import app.api.AccountsApi
import app.remote.ApiResult
import app.remote.SuspendCall

class FetchProfilesCall(
    private val accountId: String,
    private val api: AccountsApi
) : SuspendCall<Unit>() {
    override suspend fun performCall(): ApiResult<Unit> {
        val response = api.deleteAccount(accountId)

        return ApiResult.mapUnitResponse(response)
    }
}
