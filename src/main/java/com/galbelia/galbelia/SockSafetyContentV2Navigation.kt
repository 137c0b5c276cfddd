/*
 * Pairs the constant key "sock-safety-content-fragment-v2" with the OwletFragment returned by the
 * companion's argument-free newInstance(). The key is the same on every call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSafetyContentFragmentV2

internal object SockSafetyContentV2Navigation : (SockSafetyContentFragmentV2.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSafetyContentFragmentV2.Companion) =
        "sock-safety-content-fragment-v2" to navigate.newInstance()
}
