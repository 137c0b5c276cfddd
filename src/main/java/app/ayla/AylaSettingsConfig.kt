/*
 * Holds Ayla credentials and service choices in a string map and copies them onto the SDK's system
 * settings. Each enum value becomes a string in the map, which applyTo then matches to the SDK's
 * own enum.
 */
package app.ayla

import com.mitenia.aylasdk.AylaSystemSettings

class AylaSettingsConfig(
  name: String,
  appId: String,
  appSecret: String,
  serviceType: ServiceType2,
  serviceLocation: ServiceLocation
) {

  private var appName: String = name

  /**
   * The optional keys read by applyTo that are absent from this map leave their settings
   * untouched.
   */
  private val config: HashMap<String, String> = hashMapOf<String, String>().apply {
    this["appId"] = appId
    this["appSecret"] = appSecret
    this["serviceType"] = serviceType.value
    this["serviceLocation"] = serviceLocation.value
  }

  enum class ServiceType2(val value: String) {
    DEVELOPMENT("Development"), FIELD("Field")
  }

  enum class ServiceLocation(val value: String) {
    US("US"), EU("EU")
  }

  fun applyTo(settings: AylaSystemSettings) {
    settings.appId = resolveCredentials(config).first
    settings.appSecret = resolveCredentials(config).second


    config["serviceType"]?.let {
      // Only the exact string "Field" selects Field; "Development" and any other value fall to
      // Development.
      when (it) {
        "Field" -> settings.serviceType = AylaSystemSettings.ServiceType.Field
        else -> settings.serviceType = AylaSystemSettings.ServiceType.Development
      }
    }

    config["serviceLocation"]?.let {
      // Accepts more spellings than the enum produces. For example, EU stores "EU", which maps to
      // Europe, and an unrecognised string falls back to USA.
      when (it) {
        "US" -> settings.serviceLocation = AylaSystemSettings.ServiceLocation.USA
        "CN" -> settings.serviceLocation = AylaSystemSettings.ServiceLocation.China
        "China" -> settings.serviceLocation = AylaSystemSettings.ServiceLocation.China
        "Europe" -> settings.serviceLocation = AylaSystemSettings.ServiceLocation.Europe
        "EU" -> settings.serviceLocation = AylaSystemSettings.ServiceLocation.Europe
        else -> {
          settings.serviceLocation = AylaSystemSettings.ServiceLocation.USA
        }
      }
    }
    config["allowDSS"]?.let {
      settings.allowDSS = it.toBoolean()
    }

    config["allowOfflineUse"]?.let {
      settings.allowOfflineUse = it.toBoolean()
    }

    config["defaultNetworkTimeoutMs"]?.let {
      val timeout = it.toIntOrNull()
      settings.defaultNetworkTimeoutMs = timeout?.div(1000) ?: return@let
    }

  }

  companion object {

    @JvmStatic
    fun resolveCredentials(config: HashMap<String, String>): Pair<String, String> {
      // Production keys win over the plain ones. If neither appIdProduction nor appId is present,
      // !! throws NullPointerException, so callers must supply at least the plain keys.
      val appId = config["appIdProduction"] ?: config["appId"]!!

      val appSecret = config["appSecretProduction"] ?: config["appSecret"]!!

      return Pair(appId, appSecret)
    }
  }

}
