/*
 * Reads feature flags, minimum version strings, a logging setup, camera settings and support
 * contact data from Firebase Remote Config and pushes them into the store as one
 * RemoteConfigAction.UpdateValues. setupRemoteConfig is the entry point: it registers in-app
 * defaults, fetches, activates, and only then calls updateValues. updateValues reads each key from
 * the active config, turns the text values into typed data through extension parsers, and
 * dispatches the result through the StoreMapper. Both methods find the Firebase app from the
 * mapper's current state and do nothing when it or its remote config is absent.
 */
package com.galbelia.owletcore.firebase.managers

import app.state.CameraDasVersion
import app.state.SupportContent
import app.state.asCustomerSupportData
import config.asHelpLinks
import app.state2.CoreState
import com.galbelia.owletcore.core.RemoteConfigAction
import com.galbelia.owletcore.redux.StoreMapper
import app.logging3.asLoggingLevels

/**
 * Manages the setup of our Firebase remote config, this is where remote settings are stored that we can control
 */
internal class FirebaseRemoteConfigManager {
    /**
     * Key names live in the companion so the defaults map and the getters use the same strings; a
     * key changed in only one place loses its default.
     */
    companion object {
        private const val AMAZON_RATING_ENABLED = "amazon_rating_enabled_android"
        private const val SMART_SOCK_HISTORY_ENABLED = "smart_sock_history_enabled"
        private const val SMART_SOCK_3_SETUP_ENABLED = "smart_sock_3_setup_enabled"
        private const val AYLA_ENABLED_FIELD = "smart_sock_enabled_field"
        private const val AYLA_ENABLED_DEV = "smart_sock_enabled_dev"
        private const val VERSION_APP_BUILD = "android_app_min_version"
        private const val VERSION_DREAM_APP_BUILD = "android_dream_app_min_version"
        private const val ANDROID_LOGGING = "android_logging"
        private const val DRAWER_PIN = "drawer_pin"
        private const val CAMERA_MANUAL_DASA_VERSION = "manual_dasa_min_version"
        private const val CAMERA_AUTO_DASA_VERSION = "auto_dasa_min_version"
        private const val SOUND_MOTION_VERSION = "sound_motion_min_version"
        private const val CAMERA_CONNECTION_TIMEOUT = "camera_connection_timeout"

        /**
         * Values under these keys are structured text that asHelpLinks and asCustomerSupportData
         * turn into help links and support data.
         */
        private const val HELP_LINKS = "help_links"
        private const val CUSTOMER_SUPPORT_PHONE = "customer_support_phone"
        private const val CUSTOMER_SUPPORT_EMAIL = "customer_support_email"
        private const val CUSTOMER_SUPPORT_SOCK_PROMO_URL = "customer_support_sock_promo_url"
        private const val CUSTOMER_SUPPORT_CAM_PROMO_URL = "customer_support_cam_promo_url"

        /**
         * Updates the values retrieved from Firebase
         */
        internal fun <StateImplementation> updateValues(mapper: StoreMapper<CoreState, StateImplementation>) {
            // Returns quietly when there is no Firebase app or remote config, so no action is
            // dispatched and the store keeps its earlier values.
            val app = getFirebaseApp(mapper.getState()) ?: return
            val remoteConfig = app.remoteConfig ?: return
            val amazonRatingEnabled = remoteConfig.getBoolean(AMAZON_RATING_ENABLED)
            val isAylaEnabled = remoteConfig.getBoolean(AYLA_ENABLED_FIELD)
            val isAylaEnabledDev = remoteConfig.getBoolean(AYLA_ENABLED_DEV)
            val isHistoryEnabled = remoteConfig.getBoolean(SMART_SOCK_HISTORY_ENABLED)
            val isSmartSock3SetupEnabled = remoteConfig.getBoolean(SMART_SOCK_3_SETUP_ENABLED)
            // DRAWER_PIN and CAMERA_CONNECTION_TIMEOUT have no entry in the defaults map, so
            // before a successful fetch they yield the library's static defaults.
            val drawerPin = remoteConfig.getString(DRAWER_PIN)
            val appBuildVersion = remoteConfig.getString(VERSION_APP_BUILD)
            val appBuildVersionDream = remoteConfig.getString(VERSION_DREAM_APP_BUILD)
            val androidLoggingString = remoteConfig.getString(ANDROID_LOGGING)
            val loggingLevel = androidLoggingString.asLoggingLevels()
            val dasaVersion = remoteConfig.getString(CAMERA_MANUAL_DASA_VERSION)
            val autoDasaVersion = remoteConfig.getString(CAMERA_AUTO_DASA_VERSION)
            // The manual and automatic DASA minimum versions travel together as one
            // CameraDasVersion.
            val cameraDasVersion = CameraDasVersion(dasaVersion, autoDasaVersion)
            val soundMotionVersion = remoteConfig.getString(SOUND_MOTION_VERSION)
            // Read as a Double and later converted with toInt, which truncates toward zero, so 7.9
            // becomes 7.
            val cameraConnectionTimeout = remoteConfig.getDouble(CAMERA_CONNECTION_TIMEOUT)
            val helpLinksString = remoteConfig.getString(HELP_LINKS)
            val helpLinks = helpLinksString.asHelpLinks()
            val customerSupportPhoneString = remoteConfig.getString(CUSTOMER_SUPPORT_PHONE)
            val customerSupportPhone = customerSupportPhoneString.asCustomerSupportData()
            val customerSupportEmailString = remoteConfig.getString(CUSTOMER_SUPPORT_EMAIL)
            val customerSupportEmail = customerSupportEmailString.asCustomerSupportData()
            val customerSupportUrlString = remoteConfig.getString(CUSTOMER_SUPPORT_SOCK_PROMO_URL)
            val customerSupportUrl = customerSupportUrlString.asCustomerSupportData()
            val customerSupportCamPromoUrl =
                remoteConfig.getString(CUSTOMER_SUPPORT_CAM_PROMO_URL).asCustomerSupportData()
            // Arguments are positional, so their order must match the UpdateValues parameter list;
            // the history and Smart Sock 3 flags come before the Ayla flags here, unlike the read
            // order above.
            mapper.dispatch(
                RemoteConfigAction.UpdateValues(
                    amazonRatingEnabled,
                    isHistoryEnabled,
                    isSmartSock3SetupEnabled,
                    isAylaEnabled,
                    isAylaEnabledDev,
                    appBuildVersion,
                    appBuildVersionDream,
                    drawerPin,
                    loggingLevel,
                    cameraDasVersion,
                    soundMotionVersion,
                    cameraConnectionTimeout.toInt(),
                    helpLinks,
                    customerSupportPhone,
                    customerSupportEmail,
                    customerSupportUrl,
                    customerSupportCamPromoUrl,
                )
            )
        }

        /**
         * Sets up the remote config
         */
        fun <StateImplementation> setupRemoteConfig(mapper: StoreMapper<CoreState, StateImplementation>) {
            val app = getFirebaseApp(mapper.getState()) ?: return
            val remoteConfig = app.remoteConfig ?: return

            // Getters return these values until fetched values are activated; the support entries
            // take their fallback text from SupportContent.
            val defaultValues = mapOf(
                AMAZON_RATING_ENABLED to false,
                SMART_SOCK_HISTORY_ENABLED to true,
                SMART_SOCK_3_SETUP_ENABLED to true,
                AYLA_ENABLED_FIELD to true,
                AYLA_ENABLED_DEV to true,
                VERSION_APP_BUILD to "0",
                VERSION_DREAM_APP_BUILD to "0",
                ANDROID_LOGGING to "{\"firebase\":\"info\",\"crashlytics\":\"debug\"}",
                CAMERA_MANUAL_DASA_VERSION to "1.6.2",
                CAMERA_AUTO_DASA_VERSION to "1.6.2",
                SOUND_MOTION_VERSION to "1.7.0",
                HELP_LINKS to SupportContent.appLinks,
                CUSTOMER_SUPPORT_PHONE to SupportContent.phoneNumbers,
                CUSTOMER_SUPPORT_EMAIL to SupportContent.supportEmails,
                CUSTOMER_SUPPORT_SOCK_PROMO_URL to SupportContent.productUrls,
                CUSTOMER_SUPPORT_CAM_PROMO_URL to SupportContent.camProductUrls,
            )

            remoteConfig.setDefaultsAsync(defaultValues)

            // Passed to fetch as the minimum fetch interval in seconds, so a cached config younger
            // than 10000 seconds (about 2.8 hours) is reused instead of fetched again.
            val remoteConfigFetchDuration = 10000L
            // updateValues runs only after both the fetch and the activation succeed; if either
            // fails, no listener fires and nothing is dispatched.
            remoteConfig.fetch(remoteConfigFetchDuration).addOnSuccessListener {
                remoteConfig.fetchAndActivate().addOnSuccessListener {
                    updateValues(mapper)
                }
            }
        }
    }
}
