package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupSelectWifiRouterFragment

/**
 * Holds no destination; unlike its siblings, this factory builds through createFragment, not
 * newInstance.
 */
internal object PrileNixSetupSelectWifiRouterNavigator :
  (PrileNixSetupSelectWifiRouterFragment.Factory) ->
      Pair<String, OwletFragment> {

  override fun invoke(
    navigate: PrileNixSetupSelectWifiRouterFragment.Factory
  ) = "PrileNixSetupSelectWifiRouterFragment" to navigate.createFragment()
}
