/*
 * Stores the app name, version, build code and debug flag in companion fields that only configure
 * can set. configure also subscribes the given store to every core feature flag. countryCode is
 * publicly writable and starts as "US".
 */
package app.config

import app.featureflag.CoreFeatureFlagState as CoreFeatureFlags
import app.state2.Store
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import java.util.Locale

class AppConfig {
    companion object {
        var appName: String = ""
            private set
        var appVersion: String = ""
            private set
        var appCode: Int = 0
            private set
        var debug: Boolean = false
            private set
        val isDebug: Boolean get() = debug

        var countryCode: String = Locale.US.country

        fun <T> configure(store: Store<T>, appName: String, appVersion: String, appCode: Int, isDebug: Boolean) {
            this.appName = appName
            this.appVersion = appVersion
            this.appCode = appCode
            this.debug = isDebug
            // Each call to configure dispatches this subscription again, so calling it twice
            // subscribes twice.
            store.dispatch(FeatureFlagAction.Subscribe(CoreFeatureFlags.allFlags))
        }
    }
}
