/*
 * Route lambda, run with the companion as receiver, that returns the route key paired with
 * newInstance()'s fragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationReadings

val SockV3SetupEducationReadingsRoute:
  SockV3SetupEducationReadings.Companion.() -> Pair<String, OwletFragment> =
  {
    "sock-v3-setup-education-readings" to newInstance()
  }
