/*
 * Avatar status: either the default, or a pending upload of one bitmap for one child.
 */
package app.state

import android.graphics.Bitmap

sealed class AvatarState {
    object DefaultAvatarState: AvatarState()
    class AvatarUpload(val childId: String, val bitmap: Bitmap): AvatarState()
}
