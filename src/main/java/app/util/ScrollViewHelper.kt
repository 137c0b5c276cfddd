package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Form screens: scrolling the form hides the soft keyboard and drops the typed field's focus.
 */
object ScrollViewHelper {
    @SuppressLint("ClickableViewAccessibility")
    fun configure(scrollView: View, context: Context) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        scrollView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                view.findFocus()?.clearFocus()
            }
            // The touch is not consumed, so the view still scrolls.
            false
        }
    }
}
