/*
 * Pairs the route key "assign-child-to-sock-fragment" with the fragment that the companion's
 * create() returns.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.AssignChildToSockFragment

val AssignChildToSockRoute: AssignChildToSockFragment.Companion.() -> Pair<String, OwletFragment> =
  {
    "assign-child-to-sock-fragment" to create()
  }
