/*
 * Contract for uploading a bitmap as a child profile photo, with onChange receiving success,
 * filename, timestamp and any exception.
 */
package com.galbelia.owletcore.firebase.middleware

import android.graphics.Bitmap
import com.google.firebase.FirebaseApp
import com.galbelia.owletcore.firebase.StorageReference

interface StorageReferenceUploadInterface {
	fun upload(childProfilePhoto: StorageReference.ChildProfilePhoto, firebaseApp: FirebaseApp?, bitmap: Bitmap, onChange: (complete: Boolean, path: String, timestamp: Double, error: Exception?) -> Unit)
}
