/*
 * Retrofit calls to fetch, replace and delete one profile's photo; each returns the raw Response
 * for callers to inspect.
 */
package com.galbelia.owletcore.account.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import java.io.File

interface PhotoApi {
  /**
   * A non-null ifNoneMatch ETag makes this a conditional GET that may come back 304 with no body.
   */
  @GET("v0/accounts/{accountId}/profiles/{profileId}/photo")
  public suspend fun getPhoto(
    @Path("accountId") accountId: String,
    @Path("profileId") profileId: String,
    @Header("Accept") `accept`: String? = null,
    @Header("If-None-Match") `ifNoneMatch`: String? = null,
  ): Response<ResponseBody>

  /**
   * Sending a File body needs a converter for File on the Retrofit instance.
   */
  @PUT("v0/accounts/{accountId}/profiles/{profileId}/photo")
  public suspend fun updatePhoto(
    @Path("accountId")
    accountId: String,
    @Path("profileId")
    profileId: String,
    @Body body: File,
  ): Response<Unit>

  /**
   * Retrofit omits null headers, so the delete is conditional only when ifMatch is given.
   */
  @DELETE("v0/accounts/{accountId}/profiles/{profileId}/photo")
  public suspend fun deletePhoto(
    @Path("accountId")
    accountId: String,
    @Path("profileId")
    profileId: String,
    @Header("If-Match") `ifMatch`: String? = null,
  ): Response<Unit>
}
