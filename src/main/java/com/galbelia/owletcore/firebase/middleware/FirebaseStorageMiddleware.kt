/*
 * Uploads a child's new avatar picture when UploadNewAvatar passes through the store and reports
 * the upload's outcome as further actions. dispatch forwards every action first. It then builds a
 * ChildProfilePhoto reference from the child id and bitmap and looks up the FirebaseApp from the
 * store state mapped to CoreState. storageReferenceHelper hands both to the injected uploader,
 * whose callback decides which actions follow.
 */
package com.galbelia.owletcore.firebase.middleware

import com.google.firebase.FirebaseApp
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.core.FirebaseStorageAction
import com.galbelia.owletcore.firebase.StorageAction
import com.galbelia.owletcore.firebase.StorageReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware

/**
 * Firebase storage writes directly to the reference and not to the database.
 */
class FirebaseStorageMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val storageReference: StorageReferenceUploadInterface
) : StoreMiddleware<S> {

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // Because the action is forwarded before it is handled, reducers see UploadNewAvatar
        // before any upload result.
        next.dispatch(action)
        if (action !is FirebaseStorageAction) return
        when (action) {
            is FirebaseStorageAction.UploadNewAvatar -> {
                val firebaseRef =
                    StorageReference.ChildProfilePhoto(action.childId, action.bitmap)
                // The app may be null, and it is passed on unchanged to the uploader.
                val firebaseApp = getFirebaseApp(middlewareMapper.map(store.state))
                storageReferenceHelper(
                    firebaseRef,
                    next,
                    firebaseApp
                )
            }
            else -> Unit
        }
    }

    internal fun storageReferenceHelper(
        childProfilePhoto: StorageReference.ChildProfilePhoto,
        next: NextDispatcher,
        firebaseApp: FirebaseApp?
    ) {
        storageReference.upload(
            childProfilePhoto,
            firebaseApp,
            childProfilePhoto.bitmap
        ) { successful, name, timestamp, exception ->
            when (successful) {
                // On success three actions follow in order: SuccesfulUpload for the child, then
                // AvatarChanged, then UpdateAvatar carrying the name and timestamp from the
                // callback for the database record.
                true -> {
                    next.dispatch(StorageAction.SuccesfulUpload(childProfilePhoto.childId))
                    next.dispatch(FirebaseStorageAction.AvatarChanged)
                    next.dispatch(
                        FirebaseDatabaseAction.UpdateAvatar(
                            childId = childProfilePhoto.childId,
                            filename = name,
                            timestamp = timestamp
                        )
                    )
                }
                else -> next.dispatch(StorageAction.FailedUpload(childProfilePhoto.childId, exception))
            }
        }
    }
}
