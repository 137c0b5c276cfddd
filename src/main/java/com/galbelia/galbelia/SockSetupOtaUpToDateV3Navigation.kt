/*
 * Object that returns the tag "sock-setup-ota-up-to-date-v3" with a fragment from the companion's
 * create(); it reads no destination data, so one instance serves all calls.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpToDateV3Fragment

object SockSetupOtaUpToDateV3Navigation :
    (SockSetupOtaUpToDateV3Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: SockSetupOtaUpToDateV3Fragment.Companion)
            : Pair<String, OwletFragment> = "sock-setup-ota-up-to-date-v3" to factory.create()
}
