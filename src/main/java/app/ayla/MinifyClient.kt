/*
 * Exchanges a Firebase token for a minified token by calling a backend endpoint chosen by the
 * stage. The result comes back through success or failure callbacks.
 */
package app.ayla

import app.logging3.LogRouter
import app.models.AuthError
import app.network.ApiClient
import app.network.MoshiProvider
import app.network.backendUrl
import app.state.BackendStage
import com.galbelia.smartsock.ayla.MiniResponse

class MinifyClient {

    companion object {
        fun minifyToken(firebaseToken: String, environment: BackendStage, onSuccess: (String) -> Unit, onFailure: (AuthError, Int) -> Unit) {
            // The stage's endpoint suffix goes into the host name, and mini/ is appended to
            // whatever backendUrl returns.
            val url = "${backendUrl("https://ayla-sso${environment.endpoint}.monitorcloud.example/")}mini/"

            ApiClient.getInstance().get2(
                url,
                hashMapOf(ApiClient.HeaderKey.Authorization.key to firebaseToken),
                { data ->
                    val adapter = MoshiProvider.moshi.adapter(MiniResponse::class.java)

                    // If the body does not parse into a response, neither callback is called, so
                    // the caller gets no signal.
                    adapter.fromJson(data)?.let {
                        onSuccess(it.mini_token)
                    }
                },
                { code, error ->
                    LogRouter.logError("Ayla Auth Error Minify Token", hashMapOf("url" to url, "code" to code, "message" to error))

                    // Every HTTP failure is reported as FailedSignIn, with the status code passed
                    // along so the caller can tell failures apart.
                    onFailure(AuthError.FailedSignIn, code)
                }
            )
        }
    }
}
