package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.HelpVideosFragment

internal object HelpVideosRoute : (HelpVideosFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Needs a HelpVideosFragment.Companion receiver; no Destination data is read.
     */
    override fun invoke(scope: HelpVideosFragment.Companion): Pair<String, OwletFragment> =
        "help-videos-fragment" to scope.create()
}
