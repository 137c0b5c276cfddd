/*
 * Exposes each FirebaseApp's Remote Config instance as a nullable extension property, so callers
 * can check for null rather than catch exceptions.
 */
package com.galbelia.owletcore.firebase.managers

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal val FirebaseApp.remoteConfig: FirebaseRemoteConfig?
    get() {
        val remoteConfig: FirebaseRemoteConfig
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance(this)
        } catch (e: IllegalStateException) {
            // When getInstance throws IllegalStateException, return null so the getter never
            // propagates it.
            return null
        }
        return remoteConfig
    }
