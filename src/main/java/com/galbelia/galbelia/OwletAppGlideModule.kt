/*
 * Sets Glide's disk cache to the app's internal cache directory with a fixed size cap, applied
 * through Glide's annotation-generated app module.
 */
package com.galbelia.galbelia

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class OwletAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB); the L suffix makes the product a Long.
        val cacheSizeOnHost = 100 * 1024 * 1024L
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, cacheSizeOnHost))
    }
}
