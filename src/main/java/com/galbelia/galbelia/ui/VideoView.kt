/*
 * Shows live camera video in a TextureView and adds double-tap, pinch and drag zoom on top of it.
 * A coroutine pipeline on the main thread pairs the surface updater function of whatever camera is
 * placed in cameraStateFlow with the texture surface once it exists, and calls that function with
 * the surface. Detaching from the window cancels the pipeline and reattaching relaunches it. The
 * view becomes visible on the first rendered frame and is hidden again by detachGestures. Zoom
 * state lives in one Matrix plus zoomLevel, shared by the double-tap animation, the pinch listener
 * and the drag handling in onTouch, and each change is pushed to the texture with setTransform.
 */
package com.galbelia.galbelia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.view.GestureDetectorCompat
import app.logging.AnalyticsEvent
import app.logging.log
import app.navigation.ViewState
import app.state3.AppState2
import camera.LiveCamera as CameraV2Status
import camera.video.SurfaceTextureProperties
import com.galbelia.galbelia.GalbeLiaApp
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

@SuppressLint("ClickableViewAccessibility")
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), View.OnTouchListener, Animation.AnimationListener {

    /**
     * Parent of the surface pipeline; onDetachedFromWindow cancels only its children, so the job
     * and scope stay usable for a relaunch on reattach.
     */
    private val job = Job()
    /**
     * Main dispatcher, so the camera's surface updater is invoked on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * True until the next frame is drawn; onSurfaceTextureUpdated logs and reveals the view once,
     * and detachGestures sets it back.
     */
    var firstFrame: Boolean = true
    ///////////////////////////////////////
    // Video Stuff
    ///////////////////////////////////////
    val cameraStateFlow = MutableStateFlow<CameraV2Status?>(null)
    /**
     * Filled by onSurfaceTextureAvailable; stays null until the texture exists, so the pipeline
     * waits for it.
     */
    private val surfaceStateFlow = MutableStateFlow<SurfaceTextureProperties?>(null)

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun attachSurfaceFlow() {
        // transformLatest drops the previous camera's updater flow whenever a new camera is set,
        // combine re-pairs the latest function with the latest surface whenever either changes,
        // and distinctUntilChanged stops an equal pair from being applied twice.
        cameraStateFlow
            .filterNotNull()
            .transformLatest { emitAll(it.surfaceUpdater as Flow<((SurfaceTextureProperties) -> Unit)?>) }
            .filterNotNull()
            .combine(surfaceStateFlow.filterNotNull()) { fn: (surface: SurfaceTextureProperties) -> Unit, surface: SurfaceTextureProperties ->
                fn to surface
            }
            .distinctUntilChanged()
            .onEach { (fn: (surface: SurfaceTextureProperties) -> Unit, surface: SurfaceTextureProperties) ->
                fn(surface)
            }
            .launchIn(scope)
    }

    private val textureListener = object : SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            // The SurfaceTexture is held weakly so the stored state does not keep it reachable.
            surfaceStateFlow.value = SurfaceTextureProperties(WeakReference<SurfaceTexture>(surface), width, height)
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            // unused
        }

        // Returning true lets the TextureView release the SurfaceTexture itself; surfaceStateFlow
        // still holds the old properties.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean =
            true // drop

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // The first frame after construction or after detachGestures logs the camera's dsn and
            // makes the view opaque; later frames do nothing.
            if (firstFrame) {
                AnalyticsEvent.CameraFirstFrame.log(cameraStateFlow.value?.dsn)
                firstFrame = false
                this@VideoView.alpha = 1F
            }
        }
    }

    //////////////////////////////////////
    // Zoom Stuff
    //////////////////////////////////////

    fun attachGestures() {
        // The detector's own listener reacts to nothing, so double tap is the only gesture it
        // reports.
        gestureDetector.setOnDoubleTapListener(doubleTapListener)
        setOnTouchListener(this)
    }

    fun detachGestures() {
        gestureDetector.setOnDoubleTapListener(null)
        setOnTouchListener(null)
        // Hides the view and re-arms firstFrame so it reappears only after the next rendered
        // frame.
        firstFrame = true
        this@VideoView.alpha = 0F
    }

    /**
     * Direction of the pending double-tap animation: true zooms in to targetScale, false zooms
     * back out to minScale.
     */
    private var zoomed: Boolean = false
    private val doubleTapListener = object : GestureDetector.OnDoubleTapListener {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false

        // Any scale above minScale zooms out; otherwise it zooms in around the tapped point, which
        // stays fixed on screen. Returns false so the event is not reported as consumed.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            matrix.getValues(matrixValues)
            scale = matrixValues[Matrix.MSCALE_X]
            if (scale > minScale) {
                gestureMode = GestureMode.None
                zoomed = false
            } else {
                gestureMode = GestureMode.Zoom
                zoomed = true
                baseTranslateX = e.x
                baseTranslateY = e.y
            }
            this@VideoView.startAnimation(zoomAnimation)
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }

    }

    /**
     * Set between onAnimationStart and onAnimationEnd; applyTransformation does nothing outside
     * that window.
     */
    private var animating: Boolean = false
    /**
     * Pan limits in pixels: translation may range from minus these values up to 0 on each axis.
     */
    private var maxOffsetX = 0F
    private var maxOffsetY = 0F
    private var baseTranslateX = 0F
    private var baseTranslateY = 0F
    private val zoomAnimation = object : Animation() {
        // The Transformation argument is ignored; each frame rebuilds the matrix and writes it to
        // the texture with setTransform.
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)

            if (animating) {
                // interpolate runs from its end argument at time 0 to its start argument at time
                // 1, so zooming in goes from 1 to 3 (2 at the halfway point) and zooming out goes
                // from the current scale back to 1.
                val scale = if (zoomed) {
                    interpolate(interpolatedTime, targetScale, minScale)
                } else {
                    interpolate(interpolatedTime, minScale, this@VideoView.scale)
                }

                val translateX = baseTranslateX
                val translateY = baseTranslateY
                // Scaling by s and then translating by (1 - s) times a pivot keeps that pivot
                // fixed: s = 3 with pivot (100, 50) gives translation (-200, -100), and 3·100 -
                // 200 = 100.
                val translateMatrix = 1 - scale

                matrix.setScale(scale, scale)
                matrix.postTranslate(
                    translateMatrix * translateX,
                    translateMatrix * translateY
                )

                // Keeps zoomLevel in step so pinch and drag continue from the animated scale.
                zoomLevel = scale
                this@VideoView.setTransform(matrix)
                this@VideoView.invalidate()
            }
        }
    }

    /**
     * Runs after the fields declared above it and before those below, so it may touch only members
     * declared above.
     */
    init {
        this.surfaceTextureListener = textureListener
        attachSurfaceFlow()
        zoomAnimation.duration = 500
        zoomAnimation.setAnimationListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init already launched the pipeline, so it is relaunched only when a detach has cancelled
        // it.
        if (job.children.none { it.isActive }) {
            attachSurfaceFlow()
        }
    }

    override fun onDetachedFromWindow() {
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    override fun onAnimationStart(animation: Animation?) {
        isClickable = false
        animating = true
        matrix.getValues(matrixValues)
        scale = matrixValues[Matrix.MSCALE_X]
        // For zoom-out, recovers the pivot of the current transform by inverting translation = (1
        // - scale) · pivot: scale 3 with translation (-200, -100) gives pivot (100, 50).
        if (!zoomed) {
            baseTranslateX = matrixValues[Matrix.MTRANS_X] / (1 - scale)
            baseTranslateY = matrixValues[Matrix.MTRANS_Y] / (1 - scale)
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        this@VideoView.clearAnimation()
        // Pan limits from the final scale: width 1000 at zoomLevel 3 allows translation from -2000
        // to 0.
        maxOffsetX = (width * zoomLevel) - width.toFloat()
        maxOffsetY = (height * zoomLevel) - height.toFloat()
        animating = false
        isClickable = true
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    private val gestureListener = GestureAdapter()
    /**
     * Built on GestureAdapter, whose callbacks all return false; attachGestures supplies the
     * double-tap listener that gives it a role.
     */
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    /**
     * Read once from the app store at construction: pinch and drag are handled only if the video
     * state was maximized then, unless this is reassigned later.
     */
    var zoomEnabled = (GalbeLiaApp.store().state as AppState2).app.navigation.videoState is ViewState.MaximizedState
    /**
     * Scale read back from the matrix at double tap and at animation start; zoom-out animates from
     * it.
     */
    private var scale = 1F
    private val minScale = 1F
    private val maxScale = 6F
    private var zoomLevel = 1F
    /**
     * Scale a double tap zooms in to.
     */
    private var targetScale = 3F

    private var gestureMode: GestureMode = GestureMode.None
    private val matrix = Matrix()
    private val scaleDetector = ScaleGestureDetector(
        this@VideoView.context,
        ScaleListener()
    )
    private val matrixValues = FloatArray(9)
    private var currentPoint: PointF = PointF(0F, 0F)
    private val startPoint: PointF = PointF()
    private val anchorPoint: PointF = PointF()

    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        // Double-tap detection runs whether or not zoom is enabled.
        gestureDetector.onTouchEvent(motionEvent)
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(motionEvent)
            matrix.getValues(matrixValues)
            val x = matrixValues[Matrix.MTRANS_X]
            val y = matrixValues[Matrix.MTRANS_Y]

            currentPoint = PointF(motionEvent.x, motionEvent.y)

            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Starting point for incremental drag deltas.
                    startPoint.set(motionEvent.x, motionEvent.y)
                    anchorPoint.set(startPoint)
                    gestureMode = GestureMode.Drag
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    startPoint.set(motionEvent.x, motionEvent.y)
                    anchorPoint.set(startPoint)
                    gestureMode = GestureMode.Zoom
                }
                MotionEvent.ACTION_POINTER_UP -> gestureMode = GestureMode.None
                MotionEvent.ACTION_UP -> gestureMode = GestureMode.None
                MotionEvent.ACTION_MOVE -> {
                    val dx: Float
                    val dy: Float
                    // Panning applies only while zoomed beyond minScale, and startPoint advances
                    // after each move so the next delta is measured from the current point.
                    if (listOf(GestureMode.Zoom, GestureMode.Drag)
                            .contains(gestureMode) && zoomLevel > minScale
                    ) {
                        dx = currentPoint.x - startPoint.x
                        dy = currentPoint.y - startPoint.y

                        // An axis whose move would leave the range -maxOffset to 0 is dropped for
                        // this event rather than clipped: x = -1990, dx = -20 and maxOffsetX =
                        // 2000 give -2010, so dx becomes 0.
                        val dxConstrained =
                            if ((x + dx < -maxOffsetX) || (x + dx > 0F)) 0F else dx
                        val dyConstrained =
                            if ((y + dy < -maxOffsetY) || (y + dy > 0F)) 0F else dy
                        matrix.postTranslate(
                            dxConstrained,
                            dyConstrained
                        )
                        startPoint.set(currentPoint.x, currentPoint.y)

                        this@VideoView.setTransform(matrix)
                    }
                }
            }
            invalidate()
        }
        // Returns false so the event is not reported as consumed here.
        return false
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies zoomLevel by the detector's factor and clamps it to minScale..maxScale,
            // recomputing the factor so the matrix lands exactly on the limit: level 5 with factor
            // 1.5 would be 7.5, so level becomes 6 and factor 1.2.
            var scaleFactor = detector.scaleFactor

            val originalScale: Float = zoomLevel
            zoomLevel *= scaleFactor

            if (zoomLevel > maxScale) {
                zoomLevel = maxScale
                scaleFactor = maxScale / originalScale
            } else if (zoomLevel < minScale) {
                zoomLevel = minScale
                scaleFactor = minScale / originalScale
            }
            // Limits are refreshed on every step so the shrink correction below and later drags
            // use the new scale.
            maxOffsetX = (width * zoomLevel) - width.toFloat()
            maxOffsetY = (height * zoomLevel) - height.toFloat()

            with(matrix) {
                when {
                    (width >= 0) || (height >= 0) -> {
                        // Scales about the pinch focus, so the focus point stays fixed on screen.
                        postScale(
                            scaleFactor,
                            scaleFactor,
                            detector.focusX,
                            detector.focusY
                        )

                        // After a shrinking step the translation is pulled back into the range
                        // -maxOffset to 0 on each axis: with width 1000 at level 2 (maxOffsetX
                        // 1000), x = 50 moves by -50 and x = -1100 moves by 100.
                        if (scaleFactor < 1F) {
                            matrix.getValues(matrixValues)
                            val x = matrixValues[Matrix.MTRANS_X]
                            val y = matrixValues[Matrix.MTRANS_Y]

                            if (width > 0) {
                                if (y < -maxOffsetY) {
                                    postTranslate(0F, -(y + maxOffsetY))
                                } else if (y > 0) {
                                    postTranslate(0F, -y)
                                }
                            }

                            if (height > 0) {
                                if (x < -maxOffsetX) {
                                    postTranslate(-(x + maxOffsetX), 0f)
                                } else if (x > 0) {
                                    postTranslate(-x, 0F)
                                }
                            }
                        }
                    }
                    else -> {
                        postScale(
                            scaleFactor,
                            scaleFactor,
                            detector.focusX,
                            detector.focusY
                        )

                        matrix.getValues(matrixValues)
                        val x = matrixValues[Matrix.MTRANS_X]
                        val y = matrixValues[Matrix.MTRANS_Y]

                        when {
                            (scaleFactor < 1F) -> {
                                if (x < -maxOffsetX) {
                                    postTranslate(-(x + maxOffsetX), 0F)
                                } else if (x > 0) {
                                    postTranslate(-x, 0F)
                                }

                                if (y < -maxOffsetY) {
                                    postTranslate(0F, -(y + maxOffsetY))
                                } else if (y > 0) {
                                    postTranslate(0F, -y)
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }

            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Returning true lets the detector go on to deliver onScale for this gesture.
            gestureMode = GestureMode.Zoom
            return true
        }

    }

    /**
     * Maps fraction from startFraction..endFraction onto start..end; with the defaults it equals
     * start + (1 - fraction)(end - start), giving end at 0 and start at 1.
     */
    private fun interpolate(
        fraction: Float,
        start: Float,
        end: Float,
        startFraction: Float = 1F,
        endFraction: Float = 0F
    ): Float {
        return start + (fraction - startFraction) / (endFraction - startFraction) * (
                end - start
                )
    }
}
