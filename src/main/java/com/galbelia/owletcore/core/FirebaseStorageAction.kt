/*
 * Actions that request an upload of a new avatar bitmap for a child and then signal the change.
 */
package com.galbelia.owletcore.core

import android.graphics.Bitmap
import app.state2.Action

sealed class FirebaseStorageAction : Action() {
  class UploadNewAvatar(val childId: String, val bitmap: Bitmap) : FirebaseStorageAction()
  object AvatarChanged : FirebaseStorageAction()
}
