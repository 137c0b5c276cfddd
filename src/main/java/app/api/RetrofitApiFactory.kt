package app.api

import app.api2.ApiModuleBuildConfig
import app.api.json.MergePatchAdapterFactory
import app.api.json.ProfileTypeAdapters
import app.api.json.DeviceTypeAdapters
import app.network.backendUrl
import com.galbelia.api.adapters.LocalDateJsonAdapter
import com.squareup.moshi.Moshi
import network.AuthInterceptor
import network.ErrorHandler
import network.LocaleInterceptor
import network.LocaleListProvider
import network.TokenProvider
import network.UserAgentInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Creates APIs from a Retrofit builder that is set up eagerly; additional interceptors can be
 * added.
 */
class RetrofitApiFactory(
    moshi: Moshi,
    authTokenProvider: TokenProvider,
    credentialsErrorHandler: ErrorHandler,
    localeListProvider: LocaleListProvider,
    buildConfig: ApiModuleBuildConfig,
    defaultHttpClient: OkHttpClient,
) : ApiFactory {
    private val client: OkHttpClient
    private val retrofitBuilder: Retrofit.Builder

    init {
        // Building from defaultHttpClient shares its connection pool, dispatcher and existing
        // interceptors. The default client itself is left as it is.
        val clientBuilder = defaultHttpClient.newBuilder()
        // The same object is also set as the authenticator below, so it both attaches credentials
        // and is called by OkHttp on 401 responses.
        val authInterceptor = AuthInterceptor(authTokenProvider, credentialsErrorHandler)
        clientBuilder.addInterceptor(authInterceptor)
        clientBuilder.addInterceptor(LocaleInterceptor(localeListProvider))
        clientBuilder.addInterceptor(UserAgentInterceptor(buildConfig))
        // This runs after the auth, locale and user agent interceptors. addHeader appends, so an
        // Accept header set earlier is kept alongside this one.
        clientBuilder.addHeader("Accept", "application/json")
        clientBuilder.authenticator(authInterceptor)
        client = clientBuilder.build()
        retrofitBuilder =
            Retrofit.Builder()
                // The REST models need the LocalDate, merge-patch, profile-type and device-type adapters, which the
                // shared Moshi does not carry. Merge-patch comes first: its nextAdapter finds LocalDate after it.
                .addConverterFactory(MoshiConverterFactory.create(moshi.newBuilder()
                    .add(MergePatchAdapterFactory()).add(LocalDateJsonAdapter).add(ProfileTypeAdapters.createProfileAdapterFactory())
                    .add(DeviceTypeAdapters.createDeviceAdapterFactory()).build()))
                .client(client)
    }

    /**
     * Wraps a fixed header in an interceptor that appends it to every outgoing request.
     */
    private fun OkHttpClient.Builder.addHeader(k: String, v: String) {
        addInterceptor(Interceptor { chain -> chain.proceed(chain.request().newBuilder().addHeader(k, v).build()) })
    }

    override fun create4(
        environment: String,
        otherInterceptors: List<Interceptor>
    ): ApiBundle {
        // Each API gets its own Retrofit instance on the same base URL, with the environment
        // spliced into the host name. The trailing slash is required by Retrofit so the relative
        // v2/ paths resolve beneath it. The galbelia.backend.url setting, when set, replaces the host.
        val baseUrl = backendUrl("https://accounts$environment.sensorcloud.example/")
        val retrofitBuilder = synchronized(this) { this.retrofitBuilder.baseUrl(baseUrl).build() }.newBuilder()
        // Extra interceptors go on a copy of the shared client. They run after the auth, locale,
        // user agent and Accept interceptors, so they see the request those have built.
        if (otherInterceptors.isNotEmpty()) {
            val localClientBuilder = client.newBuilder()
            otherInterceptors.forEach { localClientBuilder.addInterceptor(it) }
            retrofitBuilder.client(localClientBuilder.build())
        }
        return ApiBundleImpl(
            retrofitBuilder
                .baseUrl(baseUrl)
                .build()
                .create(AccountsApi::class.java),
            retrofitBuilder
                .baseUrl(baseUrl)
                .build()
                .create(ServicesApi::class.java),
            retrofitBuilder
                .baseUrl(baseUrl)
                .build()
                .create(EventsApi::class.java),
            retrofitBuilder
                .baseUrl(baseUrl)
                .build()
                .create(SleepWindowApi::class.java),
            retrofitBuilder
                .baseUrl(baseUrl)
                .build()
                .create(TipsApi::class.java),
            retrofitBuilder
                .baseUrl(baseUrl)
                .build()
                .create(ProfilesApi::class.java),
        )
    }

    /**
     * Arguments at 229 are positional, so this parameter order must match the order of the create
     * calls there.
     */
    private class ApiBundleImpl(
        override val accountsApi: AccountsApi,
        override val servicesApi: ServicesApi,
        override val eventsApi: EventsApi,
        override val sleepWindowApi: SleepWindowApi,
        override val tipsApi: TipsApi,
        override val profilesApi: ProfilesApi
    ) : ApiBundle
}
