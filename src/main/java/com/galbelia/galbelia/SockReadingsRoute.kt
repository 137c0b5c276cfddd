/*
 * Route lambda, invoked on the companion, that pairs "sock-readings-fragment" with the result of
 * newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment

val SockReadingsRoute:
  SockReadingsFragment.Companion.() -> Pair<String, OwletFragment> =
  {
    "sock-readings-fragment" to newInstance()
  }
