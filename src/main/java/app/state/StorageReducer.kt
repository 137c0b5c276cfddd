/*
 * Reduces actions into the avatar part of storage state. An upload action records the child id and
 * bitmap. A change acknowledgment or a sign-out resets the avatar to the default. Every other
 * action leaves the avatar as it was. reduceStorageState returns a new FirebaseStorage instead of
 * changing the one passed in.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.core.AuthenticationAction

fun reduceAvatarState(action: Action, avatarState: AvatarState): AvatarState =
    when(action) {
        is FirebaseStorageAction.UploadNewAvatar -> {
            AvatarState.AvatarUpload(action.childId, action.bitmap)
        }
        is FirebaseStorageAction.AvatarChanged -> {
            AvatarState.DefaultAvatarState
        }
        is AuthenticationAction.DidSignOut -> {
            AvatarState.DefaultAvatarState
        }
        else -> {
            avatarState
        }
    }

fun reduceStorageState(action: Action, state: FirebaseStorage): FirebaseStorage {
    return FirebaseStorage(
        avatarState = reduceAvatarState(action, state.avatarState),
    )
}

object StorageReducer {
    /**
     * The package-qualified call keeps this member from resolving to itself and recursing forever.
     */
    fun reduceStorageState(action: Action, state: FirebaseStorage): FirebaseStorage =
        app.state.reduceStorageState(action, state)
}
