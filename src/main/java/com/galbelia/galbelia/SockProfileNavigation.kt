/*
 * Builds the sock profile fragment from a DeviceSockProfile destination's deviceKey and
 * serviceKey, tagged "sock-profile-fragment".
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.SockProfileFragment

internal class SockProfileNavigation(private val destination: Destination):
    (SockProfileFragment.Companion) -> Pair<String, OwletFragment> by { factory ->
        "sock-profile-fragment" to factory.newInstance((destination as Destination.DeviceSockProfile).deviceKey, destination.serviceKey)
    }
