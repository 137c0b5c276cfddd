/*
 * Builds an authenticated thumbnail URL for an event and loads it into an ImageView through
 * ImageLoader, with disk caching and a placeholder image. It also adapts a bitmap request to a
 * single success-or-failure callback. The token reaches each request only through the headers that
 * authHeaders builds.
 */
package app.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.network.backendUrl
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.galbelia.galbelia.R

fun loadThumbnail(
    imageView: ImageView,
    eventName: String,
    token: String?,
    endpoint: String?
) {
    // Endpoint is inserted into the host name; a null endpoint adds nothing.
    val thumbnailUrl = "${backendUrl("https://accounts${endpoint.orEmpty()}.service.example/")}v2/$eventName/thumbnail"

    // Headers come from a lambda that captures the token, so authHeaders builds the map for this
    // request with the Authorization and Accept values.
    val glideUrl = GlideUrl(thumbnailUrl) { authHeaders(token) }

    // The placeholder also serves as the error image, so a failed load looks like one still
    // pending; clearOnDetach clears the request when the view is detached from its window.
    ImageLoader.with(imageView)
        .load(glideUrl)
        .placeholder(R.drawable.clip_thumbnail_placeholder)
        .error(R.drawable.clip_thumbnail_placeholder)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(imageView).clearOnDetach()
}

/**
 * A failed load calls onResult(false, null) and a successful one calls onResult(true, bitmap).
 * SIZE_ORIGINAL asks for the bitmap at its source dimensions rather than at a view's size.
 */
fun GlideRequestBuilder<Bitmap>.loadBitmap(onResult: (success: Boolean, bitmap: Bitmap?) -> Unit) {
    this
        .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                onResult(false, null)
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onResult(true, resource)
            }
        })
}

private fun authHeaders(token: String?): Map<String, String> {
    return mapOf(
        "Authorization" to "Bearer $token",
        "Accept" to "image/jpeg"
    )
}
