/*
 * Builds an account-creation request from the email and password and sends it through the accounts
 * API. A successful response is turned into a user reference by toReference, and other outcomes
 * are left to ApiResult.mapResponse.
 */
package app.account

import app.api.AccountsApi
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiCreateAccountRequest
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference

class CreateAccountAction(
    private val accountApi: AccountsApi,
    private val email: String,
    private val password: String
) : SuspendCall<Reference.User>() {

    override suspend fun performCall(): ApiResult<Reference.User> {
        // The account object carries only the email; the password travels beside it in the
        // request, not inside the account.
        val account = ApiAccount(email = email)
        val request = ApiCreateAccountRequest(account, password)
        return ApiResult.mapResponse(
            accountApi.createAccount(request),
            successMapper = { apiAccount -> apiAccount.toReference() }
        )
    }
}
