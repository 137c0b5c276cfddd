/*
 * Authenticates with the Ayla user service by exchanging an auth code for an AylaAuthorization. It
 * builds a JSON body holding the code, the app id and secret from the shared system settings, and
 * a fixed provider value. It then POSTs the body to the token_sign_in endpoint through the login
 * manager. Success or error reaches the caller's listener through the request callbacks. Both
 * authenticate overloads follow this same path.
 */
package app.ayla

import app.logging3.LogRouter
import com.android.volley.Request
import com.android.volley.Response
import com.mitenia.aylasdk.AylaJsonRequest
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.AylaSystemSettings
import com.mitenia.aylasdk.auth.AylaAuthProvider
import com.mitenia.aylasdk.auth.AylaAuthorization
import com.mitenia.aylasdk.auth.BaseAuthProvider
import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.error.ErrorListener
import com.mitenia.aylasdk.error.JsonError
import org.json.JSONException
import org.json.JSONObject

class AylaTokenAuthProvider(authCode: String) : BaseAuthProvider() {

    /**
     * Only ever set from the constructor; sent unchanged as the token field.
     */
    private var authCode: String? = authCode

    override fun authenticate(listener: AylaAuthProvider.AuthProviderListener) {

        val loginMgr = MiteNia.sharedInstance().loginManager
        val postUrl = loginMgr.userServiceUrl("api/v1/token_sign_in")
        val systemSettings: AylaSystemSettings = MiteNia.sharedInstance().systemSettings

        val userParam = JSONObject()
        LogRouter.logVerbose(message="Ayla Auth")
        // If the body cannot be built, the listener gets a JsonError and no request is sent.
        try {
            userParam.put("token", authCode)
            userParam.put("app_id", systemSettings.appId)
            userParam.put("app_secret", systemSettings.appSecret)

            userParam.put("provider", "owl_id")

        } catch (e: JSONException) {
            listener.didFailAuthentication(JsonError(null,
                    "JSONException trying to create Post body for authentication to Service", e))
            return
        }

        val postBodyString: String = userParam.toString()
        // The response is parsed into AylaAuthorization, and the callbacks forward it or the error
        // to the listener.
        val authRequest = AylaJsonRequest(Request.Method.POST,
                postUrl,
                postBodyString,
                null,
                AylaAuthorization::class.java,
                null,
                Response.Listener { response: AylaAuthorization ->
                    onAuthSuccess(listener, response)
                },
                ErrorListener { error: AylaError ->
                    onAuthFailure(listener, error)
                })

        // The outcome arrives later through the callbacks, not as this method's result.
        loginMgr.sendUserServiceRequest(authRequest)
    }

    /**
     * sessionName is ignored; the same request is made as without it.
     */
    override fun authenticate(listener: AylaAuthProvider.AuthProviderListener, sessionName: String) {
        authenticate(listener)
    }

    private fun onAuthSuccess(listener: AylaAuthProvider.AuthProviderListener, response: AylaAuthorization?) {
        listener.didAuthenticate(response,false)
    }

    private fun onAuthFailure(listener: AylaAuthProvider.AuthProviderListener, error: AylaError?) {
      listener.didFailAuthentication(error)
    }
}
