/*
 * Each invocation with the companion yields a new pairing fragment under the tag
 * "sock-setup-pairing-v3".
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPairingV3Fragment

internal object SockSetupPairingV3Navigation : (SockSetupPairingV3Fragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
    "sock-setup-pairing-v3" to navigation.newInstance()
}
