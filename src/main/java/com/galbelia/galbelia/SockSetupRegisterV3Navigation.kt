/*
 * Pairs the tag "sock-setup-register-v3" with a fragment from the companion's no-argument
 * newInstance(); as a stateless object it takes no destination.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupRegisterV3Fragment

object SockSetupRegisterV3Navigation : (SockSetupRegisterV3Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: SockSetupRegisterV3Fragment.Companion)
            : Pair<String, OwletFragment> = "sock-setup-register-v3" to factory.newInstance()
}
