package network

import app.api2.ApiModuleBuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the User-Agent header to "<app name>/<version> (<model> , Android  <release>)", the form
 * app.network.ApiClient sends.
 */
class UserAgentInterceptor(private val buildConfig: ApiModuleBuildConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", with(buildConfig) { "$appName/$appVersion ($model , Android  $release)" })
                .build()
        )
}
