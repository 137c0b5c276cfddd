/*
 * Route lambda on the companion that pairs "tips-and-tricks-fragment" with the fragment from
 * newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment

val TipsAndTricksRoute: (TipsAndTricksFragment.Companion).() -> Pair<String, OwletFragment> =
  { "tips-and-tricks-fragment" to newInstance() }
