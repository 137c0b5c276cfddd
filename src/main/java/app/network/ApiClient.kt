/*
 * Sends JSON requests over HTTP with OkHttp and reports the results through callbacks. Each of the
 * four verbs builds a Request with shared default headers: User-Agent and Accept-Language always,
 * plus Content-Type and Accept when there is a body. It serializes any body with Moshi and hands
 * the request to enqueueRequest. enqueueRequest runs the blocking call on the IO dispatcher, logs
 * it to Embrace and then calls onSuccess or onFailure. All calls share one OkHttpClient and one
 * media type, while Accept-Language is rebuilt for each request from the device's locale list.
 */
package app.network

import android.os.Build
import android.util.Log

import androidx.core.os.LocaleListCompat

import app.config.AppConfig
import app.network.MoshiProvider as MoshiAdapter

import com.galbelia.owletcore.core.DeviceConversionRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import io.embrace.android.embracesdk.Embrace
import io.embrace.android.embracesdk.network.http.HttpMethod

import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ApiClient : HttpApi {

    /**
     * Shared media type for every JSON body built in this class.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * A callTimeout of 0 means there is no overall deadline for a call, so only OkHttp's default
     * connect, read and write timeouts apply. With retryOnConnectionFailure off, a failed
     * connection comes back as an IOException instead of being retried silently.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(0, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    /**
     * The JvmName on the getter keeps it from clashing with getInstance() on the JVM, where both
     * would otherwise be named getInstance.
     */
    companion object {
        // Read as ApiClient.instance by some callers and through getInstance() by others.
        @get:JvmName("instanceValue")
        var instance: HttpApi = ApiClient()
            // The setter is private, so only code inside ApiClient can replace the shared
            // instance.
            private set

        fun getInstance(): HttpApi {
            return instance
        }
    }

    /**
     * Sends a PATCH with the JSON body and the default headers, then each caller header. addHeader
     * appends, so a caller header that shares a default's name gives two values rather than
     * replacing it. Unlike post2 and delete2, it builds its own Moshi instead of using the shared
     * MoshiAdapter.moshi.
     */
    override fun patch2(
        url: String,
        headers: HashMap<String, String>,
        json: Any,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        // This Moshi is built on every call. The factory tags DeviceConversionRequest subtypes
        // under "device_conversion_request" and falls back to a PrileNix request for unknown
        // labels.
        val moshi = Moshi.Builder()
            .add(
                PolymorphicJsonAdapterFactory.of(
                    DeviceConversionRequest::class.java,
                    "device_conversion_request"
                )
                    .withSubtype(
                        DeviceConversionRequest.PrileNixConversionRequest::class.java,
                        "dream_sock_conversion_request"
                    )
                    .withDefaultValue(
                        DeviceConversionRequest.PrileNixConversionRequest()
                    )
            )

            .build()

        // An adapter for Any serializes json by its runtime type, so callers may pass maps, lists
        // or model objects.
        val jsonAdapter = moshi.adapter(Any::class.java)

        var newRequestBody =
            jsonAdapter.toJson(json).toRequestBody(jsonMediaType)
        val requestBuilder = Request.Builder()
            .url(
                url
            )
            .addContentTypeHeader()
            .addAcceptHeader()
            .addUserAgentHeader()
            .addAcceptLanguageHeader()
            .patch(newRequestBody)

        headers.forEach { (k, v) -> requestBuilder.addHeader(k, v) }
        val request = requestBuilder.build()

        enqueueRequest(request, onSuccess, onFailure)

    }

    /**
     * Sends a GET with no body, so only User-Agent and Accept-Language are set before the caller's
     * headers are added. The response body string goes to onSuccess.
     */
    override fun get2(
        url: String,
        headers: HashMap<String, String>,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        val requestBuilder = Request.Builder()
            .url(
                url
            )
            .addUserAgentHeader()
            .addAcceptLanguageHeader()
            .get()

        headers.forEach { (k, v) -> requestBuilder.addHeader(k, v) }

        val request = requestBuilder.build()

        // Headers are left out of the log since they may carry credentials.
        Log.v("req", "${request.method} ${request.url}")

        enqueueRequest(request, onSuccess, onFailure)

    }

    /**
     * Sends a DELETE that carries a JSON body and the given Authorization value. onSuccess takes
     * no argument, so it is wrapped in UnitCallbackAdapter to fit enqueueRequest, and the response
     * body is discarded.
     */
    override fun delete2(
        url: String,
        authorization: String,
        json: Any,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        val moshi: Moshi = MoshiAdapter.moshi
        val jsonAdapter = moshi.adapter(Any::class.java)

        var newUpdateBody =
            jsonAdapter.toJson(json).toRequestBody(jsonMediaType)
        val deleteRequest = Request.Builder()
            .url(url)
            .addHeader("Authorization", authorization)
            .addContentTypeHeader()
            .addAcceptHeader()
            .addUserAgentHeader()
            .addAcceptLanguageHeader()
            .delete(newUpdateBody)
            .build()

        val onSuccessCallback = UnitCallbackAdapter(onSuccess)

        enqueueRequest(deleteRequest, onSuccessCallback, onFailure)
    }


    /**
     * Works like delete2 but uses POST, and the response body is passed to onSuccess.
     */
    override fun post2(
        url: String,
        authorization: String,
        json: Any,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        val moshi = MoshiAdapter.moshi

        val jsonAdapter = moshi.adapter(Any::class.java)

        var newPostBody = jsonAdapter.toJson(json).toRequestBody(jsonMediaType)
        val postRequest = Request.Builder()
            .url(url)
            .addHeader("Authorization", authorization)
            .addContentTypeHeader()
            .addAcceptHeader()
            .addUserAgentHeader()
            .addAcceptLanguageHeader()
            .post(newPostBody)
            .build()

        enqueueRequest(postRequest, onSuccess, onFailure)
    }

    private fun Request.Builder.addContentTypeHeader() =
        this.addHeader("Content-Type", "application/json")

    private fun Request.Builder.addAcceptHeader(): Request.Builder =
        this.addHeader("Accept", "application/json")

    private fun Request.Builder.addUserAgentHeader(): Request.Builder =
        this.addHeader("User-Agent", userAgent())

    private fun Request.Builder.addAcceptLanguageHeader(): Request.Builder =
        this.addHeader("Accept-Language", buildAcceptLanguage())

    // Build the Accept-Language string to be used in the header.
    // Each further language gets a weight 0.1 lower than the one before.
    private fun buildAcceptLanguage(): String {
        // Example with the locales en-US, fr-FR and de: the first step gives en-US,fr-FR;q=0.9 and
        // the next gives en-US,fr-FR;q=0.9,de;q=0.8. The first tag has no q, which means 1.0, and
        // take(10) keeps the lowest weight at 0.1. Locale.US keeps the decimal separator a dot
        // whatever the device locale is.
        var weight = 1.0f
        return getPreferredLocaleList()
            .map { it.toLanguageTag() }
            .take(10)
            .reduce { acc, value ->
                weight -= 0.1f
                String.format(
                    Locale.US,
                    "%s,%s;q=%.1f",
                    acc, value, weight
                )
            }
    }

    /**
     * Copies LocaleListCompat.getAdjustedDefault() into a plain list in the same order and drops
     * null entries. The adjusted list puts the default locale first.
     */
    private fun getPreferredLocaleList(): List<Locale> {
        val list: LocaleListCompat = LocaleListCompat.getAdjustedDefault()
        val result = ArrayList<Locale>()
        (0 until list.size())
            .mapNotNull { list.get(it) }
            .forEach { result.add(it) }
        return result
    }

    /**
     * Runs the call as a blocking call on Dispatchers.IO in GlobalScope, so this method returns at
     * once and the callbacks run on a background thread, not the main thread.
     */
    private fun enqueueRequest(
        request: Request,
        onSuccess: (String) -> Unit,
        onFailure: (Int, String) -> Unit,
    ) {

        GlobalScope.launch(Dispatchers.IO) {
            // Taken before the call so the IOException path still has a start time, since no
            // Response exists there.
            val sentTime = System.currentTimeMillis()
            try {
                val response = client.newCall(request).execute()
                // The body is read once here. A 2xx without a body becomes an empty string, and a
                // failure without a body sends the status code as text, so 500 gives "500".
                val responseBody = response.body?.string()

                Embrace.getInstance().logNetworkCall(
                    request.url.toString(),
                    HttpMethod.fromString(request.method),
                    response.code,
                    response.sentRequestAtMillis,
                    response.receivedResponseAtMillis,
                    request.body?.contentLength() ?: 0L,
                    response.body?.contentLength() ?: 0L
                )

                if (response.isSuccessful)
                    onSuccess(responseBody ?: "")
                else
                    onFailure(response.code, responseBody ?: response.code.toString())

            } catch (e: IOException) {

                // Every IOException, whether a timeout, a refused connection or another I/O error,
                // is logged and reported as 408 with the exception message, or "ioException" when
                // there is none.
                Embrace.getInstance().logNetworkCall(
                    request.url.toString(),
                    HttpMethod.fromString(request.method),
                    408,
                    sentTime,
                    System.currentTimeMillis(),
                    request.body?.contentLength() ?: 0L,
                    0L,
                    e.message ?: "ioException"
                )
                onFailure(HttpURLConnection.HTTP_CLIENT_TIMEOUT, e.message ?: "ioException")

            }
        }
    }

    enum class HeaderKey(val key: String) {
        Authorization("Authorization"),
        ClientKey("Client-Key")
    }

    /**
     * Gives appName/appVersion (model , Android  release), with the spacing exactly as written.
     */
    private fun userAgent(): String =
        AppConfig.appName + "/" + AppConfig.appVersion + " (" + Build.MODEL + " , Android  " + Build.VERSION.RELEASE + ")"

    /**
     * Adapts a no-argument callback to (String) -> Unit by ignoring the response body.
     */
    private class UnitCallbackAdapter(private val onSuccess: () -> Unit) :
        (String) -> Unit {
        override fun invoke(it: String) {
            onSuccess()
        }
    }
}
