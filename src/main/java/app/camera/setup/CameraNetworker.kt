/*
 * Implements CameraNetworkService on top of the shared ApiClient singleton, talking to two hosts:
 * a key service for device passwords and a firmware service for update queries and status reports.
 * Each method builds a URL by splicing the stage's endpoint into a host template, passes it
 * through backendUrl, and sends one request. A successful body is decoded with the shared Moshi
 * instance into the matching response class. Failures are logged through LogRouter, then turned
 * into that method's failure type.
 */
package app.camera.setup

import app.logging.StreamFlowLogger
import app.logging3.AnalyticsEvent
import app.logging3.withEvent
import app.logging3.LogRouter
import app.network.ApiClient
import app.network.backendUrl
import app.network.MoshiProvider as MoshiAdapter
import app.state.BackendStage
import camera.BenignErrorState
import camera.SetupError
import com.galbelia.cam.core.GeneratePasswordRequest
import com.galbelia.cam.core.PasswordResponse
import com.galbelia.cam.core.StatusResponse
import com.galbelia.cam.core.UpdateResponse

/**
 * Holds no fields; every request goes through ApiClient.instance, so any instance behaves the
 * same.
 */
class CameraNetworker : CameraNetworkService {

    override fun generatePassword(firebaseToken: String,
                                  environment: BackendStage,
                                  dsn: String,
                                  onSuccess: (PasswordResponse) -> Unit,
                                  onFailure: (SetupError) -> Unit)
    {
        StreamFlowLogger.trace()

        // The stage's endpoint string sits right after the camera-kms prefix in the host name, so
        // the stage selects which host is called; kms/ is appended after backendUrl has processed
        // the base.
        val generatePasswordUrl = "${backendUrl("https://camera-kms${environment.endpoint}.camcloud.example/")}kms/"

        // The body carries only the dsn; the token is passed to post2 as its own argument rather
        // than inside the body.
        val body = GeneratePasswordRequest(dsn)
        ApiClient.instance.post2(generatePasswordUrl, firebaseToken, body, { response ->
            LogRouter.logWarning("CameraNetworker - Generate Password")
            val passwordResponse = MoshiAdapter.moshi.adapter(PasswordResponse::class.java)
                .fromJson(response)
            // If fromJson yields null, neither callback runs, so the caller gets no result and no
            // error for this request.
            if (passwordResponse != null) {
                onSuccess(passwordResponse)
            }
                                       }, { _, response ->
            LogRouter.logError(
                "CameraNetworker - Generate Password Failed", hashMapOf("response" to response)
            )
            // The HTTP status and response body are dropped here; callers only learn that
            // generation failed.
            onFailure(SetupError.FailureToGeneratePassword)
                                       })
    }

    override fun getNextUpdate(firebaseToken: String,
                               environment: BackendStage,
                               dsn: String,
                               version: String,
                               onSuccess: (UpdateResponse) -> Unit,
                               onFailure: (BenignErrorState) -> Unit)
    {
        StreamFlowLogger.trace()

        // Uses the firmware host, with dsn in the path and the current version as a query
        // parameter, so the backend can answer relative to that version.
        val getNextUpdatePasswordUrl =
            "${backendUrl("https://firmware${environment.endpoint}.camcloud.example/")}updates/camera/$dsn/latest/?version=${version}"
        LogRouter.logDebug(
            "CameraNetworker - Get Next Update", hashMapOf("url" to getNextUpdatePasswordUrl)
        )
        // The token is sent directly as the Authorization header value. Any HTTP failure becomes
        // BenignErrorState.Idle, and the response body is only logged.
        ApiClient.instance.get2(getNextUpdatePasswordUrl,
                                headers = hashMapOf(
                                    ApiClient.HeaderKey.Authorization.key to firebaseToken,
                                ),
                                onSuccess = { response ->
                                    LogRouter.logWarning(
                                        "CameraNetworker - Get Next Update"
                                    )
                                    val updateResponse =
                                        MoshiAdapter.moshi.adapter(UpdateResponse::class.java)
                                            .fromJson(response)
                                    if (updateResponse != null) {
                                        // The same rule holds here: a null decode calls neither
                                        // callback.
                                        onSuccess(updateResponse)
                                    }
                                },
                                onFailure = { _, response ->
                                    LogRouter.logError(
                                        "CameraNetworker - Get Next Update Failed",
                                        hashMapOf("response" to response)
                                    )
                                    onFailure(BenignErrorState.Idle)
                                })
    }

    override fun retrievePassword(firebaseToken: String,
                                  environment: BackendStage,
                                  dsn: String,
                                  onSuccess: (PasswordResponse) -> Unit,
                                  onFailure: (Int, String) -> Unit)
    {
        StreamFlowLogger.trace()

        // Same host as generatePassword, but dsn is in the path with no trailing slash and the
        // request is a GET rather than a POST.
        val retrievePasswordUrl = "${backendUrl("https://camera-kms${environment.endpoint}.camcloud.example/")}kms/$dsn"
        // On failure, both the status code and the body are passed through unchanged after
        // logging, unlike the other methods, which map failures to fixed states.
        ApiClient.instance.get2(retrievePasswordUrl,
                                headers = hashMapOf(
                                    ApiClient.HeaderKey.Authorization.key to firebaseToken,
                                ),
                                onSuccess = { response ->
                                    LogRouter.logWarning(
                                        "CameraNetworker - Retrieve Password"
                                    )
                                    val passwordResponse =
                                        MoshiAdapter.moshi.adapter(PasswordResponse::class.java)
                                            .fromJson(response)
                                    if (passwordResponse != null) {
                                        // A null decode calls neither callback here either.
                                        onSuccess(passwordResponse)
                                    }
                                },
                                onFailure = { status, response ->
                                    LogRouter.logError(
                                        "CameraNetworker - Retrieve Password Failed",
                                        hashMapOf("response" to response)
                                    )
                                    onFailure(status, response)
                                })
    }

    override fun setUpdateStatus(firebaseToken: String,
                                 environment: BackendStage,
                                 dsn: String,
                                 status: String,
                                 version: String,
                                 onSuccess: (StatusResponse) -> Unit,
                                 onFailure: (BenignErrorState?) -> Unit)
    {
        StreamFlowLogger.trace()

        val updateStatusUrl =
            "${backendUrl("https://firmware${environment.endpoint}.camcloud.example/")}updates/camera/$dsn/status/"
        // The request body reuses the StatusResponse class, built from the status and version
        // arguments, so the same type is both sent and decoded.
        val body = StatusResponse(status, version)
        // The outcome is logged as a CameraSetUpdateStatus analytics event marked success or
        // failure, and this happens before the response is decoded.
        ApiClient.instance.post2(updateStatusUrl, firebaseToken, body, { response ->
            LogRouter.logInfo(
                "CameraNetworker",
                withEvent(
                    AnalyticsEvent.CameraSetUpdateStatus,
                    hashMapOf("set_update_status" to "success"),
                ),
            )
            val statusResponse = MoshiAdapter.moshi.adapter(StatusResponse::class.java)
                .fromJson(response)
            // The success event is already logged even when decoding yields null and onSuccess is
            // skipped.
            if (statusResponse != null) {
                onSuccess(statusResponse)
            }
                                       }, { _, _ ->
            LogRouter.logError(
                "CameraNetworker",
                withEvent(
                    AnalyticsEvent.CameraSetUpdateStatus,
                    hashMapOf("set_update_status" to "failure"),
                ),
            )
            // Every failure reaches the caller as null, with no status code or body, which is why
            // the interface makes this parameter nullable.
            onFailure(null)
                                       })
    }
}
