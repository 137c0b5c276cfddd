/*
 * Retrofit calls for one account under v2/accounts: fetch, create, patch and delete. Each returns
 * the raw Response, so HTTP errors arrive as unsuccessful responses to check, not as exceptions.
 */
package app.api

import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiAccountPatch
import com.galbelia.api.ApiCreateAccountRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountsApi {
    @GET("v2/accounts/{accountId}")
    suspend fun getAccount(
        @Path("accountId") accountId: String,
    ): Response<ApiAccount>

    @DELETE("v2/accounts/{accountId}")
    suspend fun deleteAccount(
        @Path("accountId") accountId: String,
    ): Response<Unit>

    /**
     * Only this method carries the runtime-retained AccountCreationMarker, so reflection on the
     * method can single it out.
     */
    @POST("v2/accounts")
    @AccountCreationMarker
    suspend fun createAccount(
        @Body apiCreateAccountRequest: ApiCreateAccountRequest,
    ): Response<ApiAccount>

    @PATCH("v2/accounts/{accountId}")
    suspend fun patchAccount(
        @Path("accountId") accountId: String,
        @Body apiAccount: ApiAccountPatch,
    ): Response<ApiAccount>
}
