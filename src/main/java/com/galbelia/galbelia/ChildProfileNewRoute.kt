/*
 * Route for creating a new child profile, pairing a fixed key with a fragment newly made by the
 * companion on each invoke.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileNewFragment

internal object ChildProfileNewRoute : (ChildProfileNewFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: ChildProfileNewFragment.Companion): Pair<String, OwletFragment> =
        "child-profile-new-fragment" to scope.newInstance()
}
