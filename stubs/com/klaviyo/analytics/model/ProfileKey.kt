// Stand-in for Klaviyo's ProfileKey: the name of a profile attribute, standard or custom.
package com.klaviyo.analytics.model

sealed class ProfileKey(val name: String) {
    object FIRST_NAME : ProfileKey("first_name")

    class CUSTOM(name: String) : ProfileKey(name)
}
