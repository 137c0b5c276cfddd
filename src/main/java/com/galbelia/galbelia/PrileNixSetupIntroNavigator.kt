/*
 * A singleton with no fields that returns a fixed key paired with the fragment from
 * PrileNixSetupIntroFragment's companion, called with no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupIntroFragment

internal object PrileNixSetupIntroNavigator :
  (PrileNixSetupIntroFragment.Companion) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: PrileNixSetupIntroFragment.Companion
  ) = "PrileNixSetupIntroFragment" to navigate.newInstance()
}
