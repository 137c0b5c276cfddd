/*
 * Registers a Kodein module that supplies one shared ApiFactory. That factory is a
 * RetrofitApiFactory built from the static Moshi instance plus a token provider, error handler,
 * locale provider, build config and OkHttpClient, all looked up in the container.
 */
package app.api2

import app.api.ApiFactory
import app.network.MoshiProvider
import app.api.RetrofitApiFactory
import network.ErrorHandler
import network.LocaleListProvider
import network.TokenProvider
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

val module = DI.Module("ApiModule") {
	// The singleton is built on first retrieval. Each instance() lookup below needs a binding in
	// the enclosing DI, or that retrieval throws.
	bindSingleton<ApiFactory> {
		val moshi = MoshiProvider.moshi
		val tokens: TokenProvider = instance()
		val errorHandler: ErrorHandler = instance()
		val localeListProvider: LocaleListProvider = instance()
		val buildConfig: ApiModuleBuildConfig = instance()
		val okHttpClient = instance<OkHttpClient>()
		RetrofitApiFactory(
			moshi = moshi,
			authTokenProvider = tokens,
			credentialsErrorHandler = errorHandler,
			localeListProvider = localeListProvider,
			buildConfig = buildConfig,
			defaultHttpClient = okHttpClient
		)
	}
}
