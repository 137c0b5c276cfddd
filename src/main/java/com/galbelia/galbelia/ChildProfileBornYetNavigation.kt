/*
 * Stateless object that returns the tag "child-profile-born-yet-fragment" with a fragment from the
 * companion; it reads no destination, so no instance per navigation is needed.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileBornYetFragment

object ChildProfileBornYetNavigation: (ChildProfileBornYetFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: ChildProfileBornYetFragment.Companion)
            : Pair<String, OwletFragment> = "child-profile-born-yet-fragment" to factory.newInstance()
}
