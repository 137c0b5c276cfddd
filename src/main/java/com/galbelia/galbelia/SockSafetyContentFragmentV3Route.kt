/*
 * Builds this screen's route entry: run on the companion, it returns the key together with
 * newInstance()'s fragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSafetyContentFragmentV3

val SockSafetyContentFragmentV3Route:
  SockSafetyContentFragmentV3.Companion.() -> Pair<String, OwletFragment> =
  {
    "sock-safety-content-fragment-v3" to newInstance()
  }
