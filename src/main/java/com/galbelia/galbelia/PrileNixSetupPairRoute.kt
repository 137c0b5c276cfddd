/*
 * Route lambda run on the fragment's companion, returning the pairing key with the fragment from
 * newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupPairFragment

val PrileNixSetupPairRoute:
  PrileNixSetupPairFragment.Companion.() -> Pair<String, OwletFragment> =
  {
    "PrileNixSetupPairFragment" to newInstance()
  }
