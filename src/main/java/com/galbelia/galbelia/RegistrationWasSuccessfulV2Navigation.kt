/*
 * Pairs the constant key "registration-was-successful-v2-fragment" with the OwletFragment returned
 * by the companion's argument-free newInstance(). The key never changes between calls.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.RegistrationWasSuccessfulV2Fragment

internal object RegistrationWasSuccessfulV2Navigation : (RegistrationWasSuccessfulV2Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: RegistrationWasSuccessfulV2Fragment.Companion) =
        "registration-was-successful-v2-fragment" to navigate.newInstance()
}
