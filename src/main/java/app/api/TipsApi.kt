/*
 * Retrofit call that suspends while fetching tips, sending ageDays and totalSize as query
 * parameters.
 */
package app.api

import com.galbelia.api.ApiListTipsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TipsApi {
    @GET("v2/tips")
    suspend fun fetchTips(
        @Query("ageDays") ageDays: Int,
        @Query("totalSize") totalSize: Int
    ): Response<ApiListTipsResponse>
}
