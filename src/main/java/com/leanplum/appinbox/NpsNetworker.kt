/*
 * Submits one NPS response to the accounts backend. The URL is built from the environment's
 * endpoint and the account id, and the rating and notes are wrapped in a request body. The body is
 * posted with the Firebase token as authorization. The response is logged, and the callback
 * receives true on success or false on failure.
 */
package com.leanplum.appinbox

import app.logging3.LogRouter
import app.network.ApiClient
import app.network.backendUrl
import app.state.BackendStage as Environment2

class NpsNetworker<StateImplementation : Any> : NpsNetworkInterface {
    override fun submit(
        rating: Int,
        notes: String,
        environment: Environment2,
        firebaseToken: String,
        accountId: String,
        result: (Boolean) -> Unit,
    ) {
        // The environment endpoint is inserted into the host name, and the path is appended to
        // whatever backendUrl returns.
        val url =
            "${backendUrl("https://accounts${environment.endpoint}.owletdata.com/")}v1/accounts/$accountId/npsResponses"
        // The body nests NpsResponseRequest inside NpsSurveyRequest under npsResponse.
        val url1 = NpsResponseRequest(
            notes = notes,
            rating = rating
        )
        val host = NpsSurveyRequest(
            npsResponse = url1
        )
        // Each of the two branches calls the result callback exactly once, after logging.
        ApiClient.getInstance().post2(
            url = url,
            authorization = firebaseToken,
            json = host,
            onSuccess = { response ->
                LogRouter.logDebug(
                    message = "NpsMiddleware - Send Survey",
                    metadata = hashMapOf(
                        "response" to response
                    )
                )
                result(true)
            },
            onFailure = { _, response ->
                LogRouter.logDebug(
                    message = "NpsMiddleware - Send Survey Failed",
                    metadata = hashMapOf(
                        "response" to response
                    )
                )
                result(false)
            }
        )
    }
}
