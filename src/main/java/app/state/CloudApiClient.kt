/*
 * Implements DeviceApi by building URLs from the BackendStage endpoint, passing each host through
 * backendUrl, and sending requests through the shared ApiClient instance. No method returns a
 * value, and outcomes reach the caller only through its callbacks. Clip listing and registration
 * parse bodies with Moshi, turning JSON data or encoding errors into failures with code -1 and
 * rethrowing other exceptions. No state is kept besides the single companion instance.
 */
package app.state

import app.logging3.LogRouter
import app.network.ApiClient
import app.network.MoshiProvider as MoshiAdapter
import app.network.backendUrl
import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsRequest
import com.galbelia.owletcore.core.DeleteClipsResponse
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.owletcore.core.RegistrationRequest
import com.galbelia.owletcore.core.RegistrationResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi

class CloudApiClient private constructor() : DeviceApi {
    companion object {
        /**
         * Created eagerly, and the private constructor leaves getInstance as the only access,
         * exposed only as DeviceApi.
         */
        private var instance: DeviceApi = CloudApiClient()
        fun getInstance(): DeviceApi = instance
    }

    override fun convertDevice(
        conversionRequest: DeviceConversionRequest,
        dsn: String,
        accountId: String,
        environment: BackendStage,
        firebaseToken: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The stage's endpoint text is spliced into the host right after accounts, and the account
        // and dsn path is appended after backendUrl.
        val url = "${backendUrl("https://accounts${environment.endpoint}.devicecloud.example/")}" +
                "v1/accounts/${accountId}/dsns/$dsn"

        // The token is sent as the Authorization value unchanged. On failure the device type, code
        // and body are logged at debug level, but onFailure receives none of them.
        ApiClient
            .getInstance()
            .patch2(
                url = url,
                headers = hashMapOf(
                    ApiClient.HeaderKey.Authorization.key to firebaseToken
                ),
                json = conversionRequest,
                onSuccess = {
                    onSuccess()
                },
                onFailure = { code, result ->
                    LogRouter.logDebug(
                        "DeviceConversionFailure", hashMapOf(
                            "conversionRequest" to conversionRequest.deviceType,
                            "code" to code,
                            "result" to result
                        )
                    )
                    onFailure()
                }
            )
    }

    override fun getClips(
        accountId: String,
        requestId: String,
        environment: BackendStage,
        firebaseToken: String,
        onResponse: (result: ClipListResponse) -> Unit
    ) {
        val url = "${backendUrl("https://accounts${environment.endpoint}.devicecloud.example/")}" +
                "v2/accounts/${accountId}/clips"

        // Here the Authorization value carries a Bearer prefix.
        ApiClient
            .getInstance()
            .get2(
                url = url,
                headers = hashMapOf(
                    ApiClient.HeaderKey.Authorization.key to "Bearer $firebaseToken"
                ),
                onSuccess = { result ->
                    val parsed = try {
                        // A new Moshi is built per response, and a null from fromJson also falls
                        // back to Failure(-1, body) below.
                        Moshi.Builder().build().adapter(ClipListResponse.Success::class.java).fromJson(result)
                    } catch (ex: Exception) {
                        // Only JSON errors become null, so a body that is an array instead of an
                        // object ends as Failure(-1, body), while other exceptions propagate out
                        // of the callback.
                        if (ex !is JsonDataException && ex !is JsonEncodingException) throw ex
                        null
                    }
                    onResponse(parsed ?: ClipListResponse.Failure(-1, result))

                },
                onFailure = { code, response ->
                    onResponse(ClipListResponse.Failure(code, response))
                }
            )
    }

    override fun registerDevice(
        deviceEndpoint: DeviceApi.DeviceEndpoint,
        dsn: String,
        environment: BackendStage,
        aylaEnvironment: AylaEnvironment?,
        firebaseToken: String,
        onSuccess: (RegistrationResponse) -> Unit,
        onFailure: (code: Int, error: String) -> Unit,
    ) {
        // The when is exhaustive, so a new DeviceEndpoint constant won't compile until it is
        // mapped here.
        val deviceString = when (deviceEndpoint) {
            DeviceApi.DeviceEndpoint.SOCK -> "sock"
            DeviceApi.DeviceEndpoint.CAMERA -> "camera"
        }
        // Registration has its own host, and CAMERA with dsn X yields a URL ending in camera/X.
        val url = "${backendUrl("https://app-device-registration${environment.endpoint}.devicecloud.example/")}" +
                "$deviceString/$dsn"

        // A null aylaEnvironment gives a request with a null environment.
        val request = RegistrationRequest(aylaEnvironment?.envString)

        // The token goes to post2 as given, whereas deleteClips adds a Bearer prefix.
        ApiClient
            .getInstance()
            .post2(
                url,
                firebaseToken,
                request,
                onSuccess = { resp ->
                    try {
                        MoshiAdapter.moshi
                            .adapter(RegistrationResponse::class.java)
                            .fromJson(resp)
                            ?.let {
                                // onSuccess runs inside the try, so a JSON exception thrown by the
                                // caller's handler is also reported as a registration failure.
                                onSuccess(it)
                            }
                    } catch (ex: Exception) { // Response body wasn't JSON or didn't match the RegistrationResponse shape.
                        // Exceptions other than these two Moshi types are rethrown, and JSON
                        // errors are logged and reported with code -1 and a fixed message.
                        if (ex !is JsonDataException && ex !is JsonEncodingException) throw ex
                        LogRouter.logError(
                            "AddDeviceFailure",
                            hashMapOf(
                                "deviceEndpoint" to deviceString,
                                "url" to url,
                                "code" to -1,
                                "message" to "JsonSyntaxException" // code to -1 for JsonSyntaxException
                            )
                        )
                        onFailure(-1, "JsonSyntaxException")
                    }
                },
                onFailure = { code, error ->
                    LogRouter.logError(
                        "AddDeviceFailure",
                        hashMapOf(
                            "deviceEndpoint" to deviceString,
                            "url" to url,
                            "code" to code,
                            "message" to error
                        )
                    )
                    onFailure(code, error)
                }
            )
    }

    override fun deleteClips(
        clipsToDelete: List<String>,
        accountId: String,
        requestId: String,
        environment: BackendStage,
        firebaseToken: String,
        onResponse: (DeleteClipsResponse) -> Unit
    ) {
        // Batch delete appends :batchDelete to the same clips path that getClips uses.
        val url = "${backendUrl("https://accounts${environment.endpoint}.devicecloud.example/")}" +
                "v2/accounts/${accountId}/clips:batchDelete"

        val request = DeleteClipsRequest(clipsToDelete)

        // The body is ignored: every success maps to DeleteClipsResponse.Success, and failures
        // pass code and error through. The token gets a Bearer prefix.
        ApiClient
            .getInstance()
            .post2(
                url,
                "Bearer $firebaseToken",
                request,
                onSuccess = {
                    onResponse(DeleteClipsResponse.Success)
                },
                onFailure = { code, error ->
                    onResponse(DeleteClipsResponse.Failure(code, error))
                }
            )
    }

}
