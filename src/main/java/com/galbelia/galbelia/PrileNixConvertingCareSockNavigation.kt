package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixConvertingCareSockFragment

/**
 * Builds through create() rather than newInstance(); the tag matches the fragment class name
 * exactly.
 */
object PrileNixConvertingCareSockNavigation :
    (PrileNixConvertingCareSockFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixConvertingCareSockFragment.Companion)
            : Pair<String, OwletFragment> =
        "PrileNixConvertingCareSockFragment" to factory.create()
}
