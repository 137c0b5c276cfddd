/*
 * Switches a player view between its zoom and fit resize modes when a pinch gesture ends, based on
 * the last scale factor seen.
 */
package app.camera.debug

import android.view.ScaleGestureDetector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

class PlayerZoomListener(private val player: PlayerView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var scaleFactor = 0f
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // The stored value is the detector's change since the previous scale event, so only the
        // final step decides. Above 1 zooms, and anything else fits, including 0 when onScale
        // never ran.
        if (scaleFactor > 1) {
            player.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            player.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scaleFactor = detector.scaleFactor
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector) = true
}
