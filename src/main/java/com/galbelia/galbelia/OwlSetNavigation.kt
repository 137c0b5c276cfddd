/*
 * Pairs the key "owl-set-fragment" with an OwlSetFragment built for
 * OnboardingStep.CameraInstallation. That step is hard-coded here rather than supplied by the
 * caller.
 */
package com.galbelia.galbelia

import app.onboarding2.OnboardingStep
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment

internal object OwlSetNavigation : (OwlSetFragment.Factory) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: OwlSetFragment.Factory) = "owl-set-fragment" to
        navigate.newInstance(OnboardingStep.CameraInstallation)
}
