/*
 * Parses a Retrofit response's error body as ApiProblem; throws when there is no error body.
 */
package com.galbelia.owletcore.account.api

import app.network.MoshiProvider.moshi
import retrofit2.Response

fun <T> Response<T>.toApiProblem(): ApiProblem =
    moshi.adapter(ApiProblem::class.java).fromJson(errorBody()?.string()!!) ?: ApiProblem()
