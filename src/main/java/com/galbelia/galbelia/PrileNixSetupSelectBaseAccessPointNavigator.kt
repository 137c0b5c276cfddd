/*
 * A singleton with no fields that pairs a key equal to the fragment's class name with the
 * PrileNixSetupSelectBaseAccessPointFragment from its companion, called with no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupSelectBaseAccessPointFragment

internal object PrileNixSetupSelectBaseAccessPointNavigator :
  (PrileNixSetupSelectBaseAccessPointFragment.Companion) ->
      Pair<String, OwletFragment> {

  override fun invoke(
    navigate: PrileNixSetupSelectBaseAccessPointFragment.Companion
  ) = "PrileNixSetupSelectBaseAccessPointFragment" to navigate.newInstance()
}
