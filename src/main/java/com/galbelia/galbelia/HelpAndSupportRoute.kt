/*
 * Route for help and support; this companion builds the fragment through create rather than
 * newInstance, under an underscore-separated key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpAndSupportFragment

internal object HelpAndSupportRoute : (HelpAndSupportFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: HelpAndSupportFragment.Companion): Pair<String, OwletFragment> =
        "help_and_support_fragment" to scope.create()
}
