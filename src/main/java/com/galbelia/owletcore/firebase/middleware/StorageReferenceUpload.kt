/*
 * Uploads a child profile photo to the storage location resolved from the photo reference and
 * reports the outcome through onChange. With a null firebaseApp nothing runs and onChange is never
 * called.
 */
package com.galbelia.owletcore.firebase.middleware

import android.graphics.Bitmap
import app.network.cropSquare
import app.network.nowSeconds
import app.network.scaleTo
import app.network.toPngBytes
import com.google.firebase.FirebaseApp
import com.galbelia.owletcore.firebase.StorageReference

class StorageReferenceUpload : StorageReferenceUploadInterface {
	override fun upload(
		childProfilePhoto: StorageReference.ChildProfilePhoto,
		firebaseApp: FirebaseApp?,
		bitmap: Bitmap,
		onChange: (complete: Boolean, path: String, timestamp: Double, error: Exception?) -> Unit
	) {
		firebaseApp?.let {
			val storage = childProfilePhoto.getStorageReference(firebaseApp)
			// The image is only prepared when there is somewhere to upload it
			val task = storage?.putBytes(
				bitmap
					.cropSquare()
					.scaleTo(512)
					.toPngBytes()
			)

			// Reports the task's success flag with the current time in seconds.
			task?.addOnCompleteListener {
				onChange(task.isSuccessful, childProfilePhoto.filename, nowSeconds(), task.exception)
			}
			task?.addOnFailureListener {
				onChange(false, childProfilePhoto.filename, 0.0, task.exception)
			}

			// Stays null when no storage reference was resolved.
			childProfilePhoto.putTask = task
		}
	}
}
