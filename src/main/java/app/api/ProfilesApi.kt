/*
 * Retrofit calls for profiles under one account: list, create, delete and reassign. Each returns
 * the raw Response, so failures show up as unsuccessful responses rather than thrown errors.
 */
package app.api

import com.galbelia.api.ApiCreateProfileRequest
import com.galbelia.api.ApiListProfilesResponse
import com.galbelia.api.ApiProfile
import com.galbelia.api.ApiReassignToProfileRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfilesApi {
    @GET("v2/accounts/{accountId}/profiles")
    suspend fun listProfiles(
        @Path("accountId") accountId: String,
    ): Response<ApiListProfilesResponse>

    @DELETE("v2/accounts/{accountId}/profiles/{profileId}")
    suspend fun deleteProfile(
        @Path("accountId") accountId: String,
        @Path("profileId") profileId: String,
    ): Response<Unit>

    /**
     * The literal :reassign suffix follows the profile id, giving e.g.
     * v2/accounts/a1/profiles/p1:reassign; the call sends a body but expects none back.
     */
    @POST("v2/accounts/{accountId}/profiles/{profileId}:reassign")
    suspend fun reassignProfile(
        @Path("accountId") accountId: String,
        @Path("profileId") profileId: String,
        @Body body: ApiReassignToProfileRequest,
    ): Response<Unit>

    @POST("v2/accounts/{accountId}/profiles")
    suspend fun createProfile(
        @Path("accountId") accountId: String,
        @Body apiCreateProfileRequest: ApiCreateProfileRequest,
    ): Response<ApiProfile>
}
