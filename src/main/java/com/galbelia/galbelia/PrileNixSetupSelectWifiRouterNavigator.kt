/*
 * Pairs the key PrileNixSetupSelectWifiRouterFragment with a fragment built without arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupSelectWifiRouterFragment

internal object PrileNixSetupSelectWifiRouterNavigator :
  (PrileNixSetupSelectWifiRouterFragment.Companion) ->
      Pair<String, OwletFragment> {

  /**
   * This companion is called through createFragment rather than newInstance.
   */
  override fun invoke(
    navigate: PrileNixSetupSelectWifiRouterFragment.Companion
  ) = "PrileNixSetupSelectWifiRouterFragment" to navigate.createFragment()
}
