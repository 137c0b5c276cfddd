/*
 * Route for the profile screen, built through the fragment's Factory rather than a companion,
 * keyed by the class name literal.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.MyProfileFragment

internal object MyProfileRoute : (MyProfileFragment.Factory) -> Pair<String, OwletFragment> {

    override fun invoke(scope: MyProfileFragment.Factory): Pair<String, OwletFragment> =
        "MyProfileFragment" to scope.newInstance()
}
