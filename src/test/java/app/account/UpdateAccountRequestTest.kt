/*
 * Tests UpdateAccountRequest through the app's real Retrofit client, with every request redirected
 * to a MockWebServer. The first test checks the request itself: method, path, bearer token and a
 * merge-patch body that holds only the changed fields. It also checks the user built from the
 * reply. The second test checks how a problem-style error reply becomes ApiResult.NetworkError.
 */
package app.account

import app.api.AccountsApi
import app.api.RetrofitApiFactory
import app.api2.ApiModuleBuildConfig
import app.network.MoshiProvider
import app.remote.ApiResult
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.runBlocking
import network.ErrorHandler
import network.LocaleListProvider
import network.TokenProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class UpdateAccountRequestTest {

    /**
     * The server starts when the instance is built, so each test has its own server; stop() shuts
     * it down afterwards.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    /** The app's own API client, with every request sent to the local server instead of the backend host. */
    private fun accountsApi(): AccountsApi {
        // getToken gives "token-1" and refreshToken gives "token-2", so the Authorization header
        // shows which of the two was used.
        val tokens = object : TokenProvider {
            override suspend fun getToken() = "token-1"
            override suspend fun refreshToken() = "token-2"
        }
        val factory = RetrofitApiFactory(
            MoshiProvider.moshi, tokens,
            object : ErrorHandler { override fun onError(error: Throwable?) = Unit },
            object : LocaleListProvider { override fun getLocales() = listOf(Locale.US) },
            ApiModuleBuildConfig("App", "1.0", "14", "Pixel", false), OkHttpClient(),
        )
        // Only the scheme, host and port are rewritten; the path and query stay as the client
        // built them, so the path checked below is the real API path.
        val toLocalServer = Interceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        // The "-dev" client gets the redirecting interceptor, so whatever host it targets is
        // replaced by the local server.
        return factory.create4("-dev", listOf(toLocalServer)).accountsApi
    }

    /**
     * The account as last stored: every field is set, so any edit is a change from it.
     */
    private val stored = Reference.User(id = "a1", email = "ann@example.com", firstName = "Ann", lastName = "Lee", phone = "+15551234567")

    @Test
    fun `a profile edit sends only the changed fields as a merge patch`() {
        // The reply carries only name, email and givenName.
        server.enqueue(MockResponse().setBody("""{"name":"accounts/a1","email":"ann@example.com","givenName":"Anna"}"""))
        // The first name changes and the last name is emptied; email and phone stay the same.
        val edited = Reference.User(id = "a1", email = "ann@example.com", firstName = "Anna", lastName = "", phone = "+15551234567")

        val result = runBlocking { UpdateAccountRequest(accountsApi(), stored, edited).execute() }

        val request = server.takeRequest()
        assertEquals("PATCH /v2/accounts/a1", "${request.method} ${request.path}")
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // The unchanged email and phone are left out. The new first name is sent as a value, and
        // the emptied last name is sent as null.
        assertEquals("""{"givenName":"Anna","familyName":null}""", request.body.readUtf8())
        val user = (result as ApiResult.Success).data
        // The result has id a1, first name Anna and an empty last name.
        assertEquals(listOf("a1", "Anna", ""), listOf(user.id, user.firstName, user.lastName))
    }

    @Test
    fun `a rejected edit reports the server's problem`() {
        // The error body has title and detail fields.
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"title":"Not found","detail":"no account a1"}"""))

        // Nothing changed here, yet a request is still sent, because the queued 404 comes back as
        // the result.
        val result = runBlocking { UpdateAccountRequest(accountsApi(), stored, stored).execute() }

        // NetworkError carries the status code, the detail and then the title.
        assertEquals(ApiResult.NetworkError(404, "no account a1", "Not found"), result)
    }
}
