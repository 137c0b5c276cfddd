package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpVideosFragment

internal object HelpVideosRoute : (HelpVideosFragment.HelpVideosNavScope) -> Pair<String, OwletFragment> {
    /**
     * Needs a HelpVideosFragment.HelpVideosNavScope receiver; no Destination data is read.
     */
    override fun invoke(scope: HelpVideosFragment.HelpVideosNavScope): Pair<String, OwletFragment> =
        "help-videos-fragment" to scope.newInstance()
}
