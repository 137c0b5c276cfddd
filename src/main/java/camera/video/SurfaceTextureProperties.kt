/*
 * Pairs a weakly held SurfaceTexture with its width and height; the defaults are no texture and
 * 0x0.
 */
package camera.video

import android.graphics.SurfaceTexture

import java.lang.ref.WeakReference

data class SurfaceTextureProperties(
    val surfaceTexture: WeakReference<SurfaceTexture>? = null,
    val width: Int = 0,
    val height: Int = 0,
)
