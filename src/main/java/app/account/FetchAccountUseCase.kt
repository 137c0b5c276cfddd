/*
 * Fetches one account by id from the accounts API and turns a successful response body into a user
 * reference, leaving every other response outcome to ApiResult.mapResponse.
 */
package app.account

import app.api.AccountsApi
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.api.ApiAccount
import com.galbelia.owletcore.account.api.toReference

class FetchAccountUseCase(
    private val api:AccountsApi,
    private val accountId:String,
): SuspendCall<com.galbelia.owletcore.firebase.Reference.User>() {
    /**
     * Named mapper object passed as successMapper; it only delegates to the ApiAccount toReference
     * extension.
     */
    private object ApiAccountToReference : (ApiAccount) -> com.galbelia.owletcore.firebase.Reference.User {
        override fun invoke(apiAccount: ApiAccount): com.galbelia.owletcore.firebase.Reference.User {
            return apiAccount.toReference()
        }
    }

    override suspend fun performCall(): ApiResult<com.galbelia.owletcore.firebase.Reference.User> {
        val getResponse = api.getAccount(accountId)
        val result = ApiResult.mapResponse<ApiAccount, com.galbelia.owletcore.firebase.Reference.User>(getResponse, successMapper = ApiAccountToReference)
        return result
    }
}
