/*
 * Pairs the constant key "child-profile-born-yet-fragment" with the OwletFragment from the
 * companion's newInstance(). No arguments are passed, so every call uses the same setup.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileDueDateFragment

internal object ChildProfileDueDateNavigation : (ChildProfileDueDateFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: ChildProfileDueDateFragment.Companion) =
        "child-profile-born-yet-fragment" to navigate.newInstance()
}
