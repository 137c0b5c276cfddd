// Stand-in for the Klaviyo analytics SDK: no cloud; keeps the profile attributes it is given in memory.
package com.klaviyo.analytics

import com.klaviyo.analytics.model.ProfileKey
import java.io.Serializable

object Klaviyo {
    private val profile = mutableMapOf<String, Serializable>()

    @Synchronized
    fun setProfileAttribute(propertyKey: ProfileKey, value: Serializable): Klaviyo {
        profile[propertyKey.name] = value
        return this
    }
}
