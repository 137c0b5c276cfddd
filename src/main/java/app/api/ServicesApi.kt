/*
 * Retrofit calls for services under one account: list, create, update and delete. Update and
 * delete target a service by id beneath the account, and every call returns the raw Response for
 * the caller to check.
 */
package app.api

import com.galbelia.api.ApiCreateServiceRequest
import com.galbelia.api.ApiListServicesResponse
import com.galbelia.api.ApiService
import com.galbelia.api.ApiServicePatch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ServicesApi {
    @GET("v2/accounts/{accountId}/services")
    suspend fun listServices(
        @Path("accountId") accountId: String,
    ): Response<ApiListServicesResponse>

    @POST("v2/accounts/{accountId}/services")
    suspend fun createService(
        @Path("accountId") accountId: String,
        @Body body: ApiCreateServiceRequest,
    ): Response<ApiService>

    /**
     * The ApiServicePatch body goes through the Moshi converter that RetrofitApiFactory builds
     * with MergePatchAdapterFactory registered first.
     */
    @PATCH("v2/accounts/{accountId}/services/{serviceId}")
    suspend fun updateService(
        @Path("accountId") accountId: String,
        @Path("serviceId") serviceId: String,
        @Body apiService: ApiServicePatch,
    ): Response<ApiService>

    @DELETE("v2/accounts/{accountId}/services/{serviceId}")
    suspend fun deleteService(
        @Path("accountId") accountId: String,
        @Path("serviceId") serviceId: String,
    ): Response<Unit>
}
