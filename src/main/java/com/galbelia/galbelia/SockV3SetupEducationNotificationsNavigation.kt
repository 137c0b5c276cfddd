/*
 * Maps the education notifications companion to a fragment from newInstance() under the tag
 * "sock-v3-setup-education-notifications"; it is stateless, so a single object serves every call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationNotifications

object SockV3SetupEducationNotificationsNavigation :
    (SockV3SetupEducationNotifications.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: SockV3SetupEducationNotifications.Companion)
            : Pair<String, OwletFragment> =
        "sock-v3-setup-education-notifications" to factory.newInstance()
}
