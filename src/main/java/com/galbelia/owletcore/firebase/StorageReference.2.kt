/*
 * Describes an item to upload to Firebase Storage and resolves it to a storage location built from
 * the child id and a generated filename.
 */
package com.galbelia.owletcore.firebase

import android.graphics.Bitmap
import app.network.nowSeconds
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.UploadTask
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference

sealed class StorageReference {
    class ChildProfilePhoto(var childId: String, val bitmap: Bitmap) : StorageReference()
    var putTask: UploadTask? = null

    /**
     * Lazy, so the name is fixed on first access and each later storage reference for this
     * instance reuses it.
     */
    val filename: String by lazy {
        when (this) {
            is ChildProfilePhoto -> "${nowSeconds()}.png"
        }
    }

    /**
     * Two profile photos are equal when their child ids match, whatever their bitmaps.
     */
    override fun equals(other: Any?): Boolean {
        return when (this) {
            is ChildProfilePhoto -> (other is ChildProfilePhoto) && (other.childId == this.childId)
            else -> (other != null) && (other.javaClass == javaClass)
        }
    }

    fun getStorageReference(firebaseApp: FirebaseApp): com.google.firebase.storage.StorageReference? = when (this) {
        is ChildProfilePhoto -> getAvatarStorageReference(firebaseApp, this.childId, filename)
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
