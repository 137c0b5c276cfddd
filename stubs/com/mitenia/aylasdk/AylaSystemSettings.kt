// Stand-in for the Ayla SDK's AylaSystemSettings: what MiteNia.initialize is configured with (Kotlin, for the function-typed deviceDetailProvider).
package com.mitenia.aylasdk

import android.content.Context

class AylaSystemSettings {
    var context: Context? = null
    var appId: String? = null
    var appSecret: String? = null
    var serviceType: ServiceType = ServiceType.Field
    var serviceLocation: ServiceLocation = ServiceLocation.USA
    var allowDSS: Boolean = false
    var allowOfflineUse: Boolean = false
    var defaultNetworkTimeoutMs: Int = 5000

    /** The names of the properties to follow on a device; null for all. */
    var deviceDetailProvider: ((AylaDevice) -> Array<out String>?)? = null

    enum class ServiceType { Field, Development }

    enum class ServiceLocation { USA, China, Europe }
}
