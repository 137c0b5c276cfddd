/*
 * Builds the key and fragment pair for playing a clip, forwarding the destination's clipName and
 * eventType to ClipPlayFragment's companion.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.clips.ClipPlayFragment

internal class ClipPlayNavigator(
  private val destination: Destination
) : (ClipPlayFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Requires a Destination.ShowClip, and any other subtype throws ClassCastException.
   */
  override fun invoke(
    navigate: ClipPlayFragment.Companion
  ) = "ClipPlayFragment" to navigate.newInstance(
    (destination as Destination.ShowClip)
      .clipName,
    (destination as Destination.ShowClip)
      .eventType
  )
}
