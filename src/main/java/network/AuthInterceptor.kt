/*
 * Adds a bearer token to outgoing OkHttp requests and, as the authenticator, retries a rejected
 * request once with a refreshed token. Requests whose Retrofit method carries
 * AccountCreationMarker skip the token lookup on both paths. Token calls are suspend functions,
 * bridged by blocking the OkHttp thread with runBlocking. A failure or missing token goes to the
 * ErrorHandler instead of propagating.
 */
package network

import app.api.AccountCreationMarker
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Invocation

class AuthInterceptor(
    private val authTokenProvider: TokenProvider,
    private val credentialsErrorHandler: ErrorHandler
) : Interceptor, Authenticator {

    /**
     * Retries the request with a refreshed token when the server asks for authentication.
     *
     * Returning null hands the failed response back to the caller.
     */
    override fun authenticate(route: Route?, response: Response) =
        when {
            // A prior response means this request is already a retry, so returning null stops an
            // endless authenticate loop.
            response.priorResponse != null -> {
                // The request was already retried once; give up
                credentialsErrorHandler.onError(Throwable("Prior HTTP response is not null. Url: ${response.priorResponse?.request?.url}"))
                null
            }
            // Marked requests are resent unchanged, with no token refresh.
            response.request.isAnnotated(AccountCreationMarker::class.java) -> response.request
            else -> runBlocking { runCatching { authTokenProvider.refreshToken() } }
                .let { result ->
                    val newToken = result.getOrNull()
                    // A null, empty or blank refreshed token ends the retry; the reported error is
                    // null if the refresh returned normally.
                    if (newToken.isNullOrBlank()) {
                        credentialsErrorHandler.onError(result.exceptionOrNull())
                        null
                    } else {
                        response.request.withBearerToken(newToken)
                    }
                }
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        if (!chain.request().isAnnotated(AccountCreationMarker::class.java)) {
            runBlocking { runCatching { authTokenProvider.getToken() } }
                .let { result ->
                    val authToken = result.getOrNull()
                    // Without a token the request still goes out, unauthenticated, so the server's
                    // challenge can reach authenticate.
                    if (authToken == null) {
                        credentialsErrorHandler.onError(result.exceptionOrNull())
                        chain.proceed(chain.request())
                    } else {
                        chain.proceed(chain.request().withBearerToken(authToken))
                    }
                }
        } else {
            chain.proceed(chain.request())
        }

    /**
     * Reads the Retrofit Invocation tag; requests built outside Retrofit have none and count as
     * unmarked.
     */
    private fun Request.isAnnotated(annotation: Class<out Annotation>): Boolean =
        tag(Invocation::class.java)?.method()?.isAnnotationPresent(annotation) ?: false

    private fun Request.withBearerToken(authToken: String): Request =
        newBuilder().header("Authorization", "Bearer $authToken").build()
}
