/*
 * Implements every GestureDetector.OnGestureListener callback as a no-op returning false, so a
 * detector built on it reacts to no basic gesture and does work only through a separately set
 * double-tap listener.
 */
package com.galbelia.galbelia.ui

import android.view.GestureDetector
import android.view.MotionEvent

class GestureAdapter : GestureDetector.OnGestureListener {
	override fun onDown(e: MotionEvent): Boolean = false

	override fun onShowPress(e: MotionEvent) {
	}

	override fun onSingleTapUp(e: MotionEvent): Boolean = false

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false

	override fun onLongPress(e: MotionEvent) {
	}

	override fun onFling(
		e1: MotionEvent?,
		e2: MotionEvent,
		velocityX: Float,
		velocityY: Float
	): Boolean = false
}
