/*
 * Builds a string-keyed map of app version, build number, platform and region attributes from
 * AppConfig.
 */
package app.featureflag

import app.config.AppConfig

object AppInfoProvider {

    fun buildAppInfo(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()

        // Splitting on '-' as well keeps a suffix out of the patch: "2.14.3-rc1" gives 2, 14 and
        // 3, and any missing or non-numeric part becomes 0.
        val versionParts = AppConfig.appVersion.split(".", "-")
        map["app-version-major"] = versionParts.getOrNull(0)?.toIntOrNull() ?: 0
        map["app-version-minor"] = versionParts.getOrNull(1)?.toIntOrNull() ?: 0
        map["app-version-patch"] = versionParts.getOrNull(2)?.toIntOrNull() ?: 0
        map["app-build-number"] = AppConfig.appCode

        map["app-platform"] = "android"

        map["user-locale-region"] = AppConfig.countryCode

        return map
    }
}
