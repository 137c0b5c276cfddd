package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixCareConversionRequiredFragment

/**
 * Stateless object; its tag reads CareDorneVikRequiredFragment, not the class name, so any
 * lookup by tag must use it exactly.
 */
object PrileNixCareConversionRequiredNavigation :
    (PrileNixCareConversionRequiredFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixCareConversionRequiredFragment.Companion)
            : Pair<String, OwletFragment> =
        "CareDorneVikRequiredFragment" to factory.newInstance()
}
