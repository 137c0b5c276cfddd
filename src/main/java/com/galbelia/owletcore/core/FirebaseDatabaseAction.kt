/*
 * Actions that request an avatar record update for a child and then signal that it finished.
 */
package com.galbelia.owletcore.core

import app.state2.Action

sealed class FirebaseDatabaseAction : Action() {
  class UpdateAvatar(val childId: String, val filename: String, val timestamp: Double) :
      FirebaseDatabaseAction()
  object AvatarUpdated : FirebaseDatabaseAction()
}
