/*
 * Route lambda invoked on the companion, returning the "washing-the-sock-fragment" key with
 * newInstance()'s fragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment

val WashingTheSockRoute: WashingTheSockFragment.Companion.() -> Pair<String, OwletFragment> = {
  "washing-the-sock-fragment" to newInstance()
}
