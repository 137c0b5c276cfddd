/*
 * Builds a Kodein module that imports the API module and registers lazily created singletons for
 * locales, build info, interceptors, API access and claims loading. Asking for ApiBundle returns
 * the EnvironmentAwareApiRepository singleton, so both types share one object. That repository
 * gets its network interceptors from the debug flag, and its DelayInterceptor is the same
 * singleton that other code can resolve.
 */
@file:JvmName("CoreDiModule")

package app.di2

import android.content.Context
import android.os.Build
import androidx.core.os.LocaleListCompat
import app.config.AppConfig
import app.featureflag.LocalFlagStore
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.claims.ClaimsLoaderImpl
import com.galbelia.owletcore.firebase.claims.ClaimsParserImpl
import network.LoggingInterceptor
import okhttp3.Interceptor
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import java.util.Locale

val coreModule = DI.Module("CoreModule", init = {
    import(app.api2.module)

    bindSingleton<network.LocaleListProvider> {
        SystemLocalesProvider()
    }

    bindSingleton<app.api2.ApiModuleBuildConfig> {
        // Combines the app name, version and debug flag from AppConfig with the OS release and
        // device model from the running device.
        app.api2.ApiModuleBuildConfig(
            appName = AppConfig.appName,
            appVersion = AppConfig.appVersion,
            release = Build.VERSION.RELEASE,
            model = Build.MODEL,
            isDebug = AppConfig.isDebug
        )
    }

    bindSingleton<network.DelayInterceptor> {
        network.DelayInterceptor()
    }

    bindSingleton<app.api.ApiBundle> {
        // OwletApis (RemoteApis) resolves to the EnvironmentAwareApiRepository singleton, so both types share
        // one object.
        instance<app.account.store.EnvironmentAwareApiRepository>()
    }

    bindSingleton<app.account.store.EnvironmentAwareApiRepository> {
        // Debug builds add logging, Chucker and delay interceptors
        val networkInterceptors: List<Interceptor> = if (AppConfig.isDebug) {
            // The interceptors are passed in this order: logging, then Chucker, then delay.
            // Chucker needs the Context and ChuckerCollector bindings from elsewhere in the
            // container.
            listOf(
                LoggingInterceptor(),
                ChuckerInterceptor.Builder(instance<Context>()).collector(instance<ChuckerCollector>()).build(),
                instance<network.DelayInterceptor>()
            )
        } else {
            // Release builds pass no interceptors at all.
            emptyList()
        }
        app.account.store.EnvironmentAwareApiRepository(instance<app.api.ApiFactory>(), networkInterceptors)
    }

    bindSingleton<ClaimsLoader> {
        // The parser reads flags from the LocalFlagStore resolved from the container.
        val parser = ClaimsParserImpl(instance<LocalFlagStore>())
        ClaimsLoaderImpl(parser)
    }
})

private class SystemLocalesProvider : network.LocaleListProvider {
    override fun getLocales(): List<Locale> {
        // The adjusted default list puts the current default locale first.
        return LocaleListCompat.getAdjustedDefault().toLocaleList()
    }

    // Copies the entries in order and skips any null that get returns, so an empty locale list
    // gives an empty result.
    private fun LocaleListCompat.toLocaleList(): List<Locale> {
        val localeList = this
        return buildList {
            for (index in 0 until localeList.size()) {
                localeList.get(index)?.also {
                    add(it)
                }
            }
        }
    }
}
