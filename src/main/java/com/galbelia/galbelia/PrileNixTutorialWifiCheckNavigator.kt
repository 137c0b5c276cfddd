/*
 * A singleton with no fields that pairs a class-name key with the fragment from
 * PrileNixTutorialWifiCheckFragment's FragmentFactory.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialWifiCheckFragment

internal object PrileNixTutorialWifiCheckNavigator :
  (PrileNixTutorialWifiCheckFragment.FragmentFactory) ->
      Pair<String, OwletFragment> {

  /**
   * It takes no input from any destination, so every call yields the same key.
   */
  override fun invoke(
    navigate: PrileNixTutorialWifiCheckFragment.FragmentFactory
  ) = "PrileNixTutorialWifiCheckFragment" to navigate.newInstance()
}
