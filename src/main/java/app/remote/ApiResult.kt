package app.remote

import com.galbelia.owletcore.account.api.toApiProblem
import retrofit2.Response

/**
 * Covariant T lets the error cases, typed ApiResult<Nothing>, stand in for any ApiResult<T>.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(
        val data: T
    ) : ApiResult<T>()

    data class GeneralError(
        val exception: Exception? = null,
        val message: String? = null
    ) : ApiResult<Nothing>()

    data class NetworkError(
        val statusCode: Int? = null,
        val detail: String? = null,
        val title: String? = null
    ) : ApiResult<Nothing>()

    companion object {
        /**
         * @param response the response to map from
         * @param failureMapper a lambda that consumes the failed http response and outputs an error ApiResult
         * @param successMapper a lambda that transforms the successful result to the desired type
         */
        fun <R, T> mapResponse(
            response: Response<R>,
            failureMapper: (Response<R>) -> ApiResult<T> = { parseFailedResponse(it) },
            successMapper: (R) -> T
        ) =
            when {
                response.isSuccessful -> {
                    val body = response.body()
                    // A successful status with no body becomes a NetworkError with null status
                    // code and is never passed to successMapper.
                    if (body == null) {
                        NetworkError(null, "null response body", "null response body")
                    } else {
                        Success(successMapper(body))
                    }
                }
                else -> failureMapper(response)
            }

        /**
         * @param response the response to map from
         * @param failureMapper a lambda that consumes the failed http response and outputs an error ApiResult
         */
        fun mapUnitResponse(
            response: Response<Unit>,
            failureMapper: (Response<Unit>) -> ApiResult<Unit> = { parseFailedResponse(it) }
        ) =
            when {
                // Unit responses skip the body check, so an empty success body still yields
                // Success.
                response.isSuccessful -> Success(Unit)
                else -> failureMapper(response)
            }

        /**
         * Parses a failed response and returns a [NetworkError], or [GeneralError] if unable to parse json into ApiProblem
         */
        fun <R, T> parseFailedResponse(response: Response<R>): ApiResult<T> {
            // An exception while reading the ApiProblem body becomes a GeneralError with the
            // exception attached instead of propagating.
            return try {
                val apiProblem = response.toApiProblem()
                // statusCode comes from the HTTP response; detail and title come from the parsed
                // body.
                NetworkError(
                    statusCode = response.code(),
                    detail = apiProblem.detail,
                    title = apiProblem.title
                )
            } catch (e: Exception) {
                GeneralError(
                    exception = e,
                    message = "Exception thrown while deserializing ApiProblem from JSON"
                )
            }
        }
    }
}
