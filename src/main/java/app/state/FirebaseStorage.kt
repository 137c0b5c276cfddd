/*
 * Holds storage state, and the avatar starts at its default.
 */
package app.state

data class FirebaseStorage (
    var avatarState: AvatarState = AvatarState.DefaultAvatarState,
        )
