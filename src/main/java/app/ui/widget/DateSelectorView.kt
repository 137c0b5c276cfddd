/*
 * Defines two custom calendar views that draw themselves on a Canvas, each scaled to its own size.
 * DateSelectorView draws a day label that can show a selection circle and a small data dot, and
 * reports taps to a DateClickListener. Its public fields and setDateSelected are read only in
 * onDraw, so the view shows a change on its next draw. A tap counts only when the pointer stays
 * within 15 dp of the touch-down point and is released within one second.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.util.ChartUtils
import com.galbelia.galbelia.R
import kotlin.math.min

/**
 * Sizes scale with the smaller view side; for a 100 by 80 view the text is 19.2 px, the data dot
 * radius 4 px and the selection circle radius 24 px.
 */
class DateSelectorView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint: Paint = Paint()
    private val circlePaint: Paint = Paint()
    private val redPaint: Paint = Paint()
    private val textBounds = Rect()
    private var dateSelected = false
    private var dateClickListener: DateClickListener? = null
    var dayOfWeek: String = "0"
    var doesHaveData = false
    var redNotification = false
    var textColor = ContextCompat.getColor(context, R.color.primary_text_light)
    private var mintColor = ContextCompat.getColor(context, R.color.mint)
    private var disabledTextColor = ContextCompat.getColor(context, R.color.primary_disabled_text)
    private val redColor = ContextCompat.getColor(context, R.color.history_red)
    var canClick = false
    private var pressed = false
    private var pressX = 0f
    private var pressY = 0f
    private var pressTime: Long = 0


    init {

        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.flags = Paint.ANTI_ALIAS_FLAG

        circlePaint.color = mintColor
        circlePaint.style = Paint.Style.FILL_AND_STROKE
        circlePaint.flags = Paint.ANTI_ALIAS_FLAG

        redPaint.color = redColor
        redPaint.style = Paint.Style.FILL_AND_STROKE
        redPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Gets the straight-line pixel distance between the two points and converts it to dp with
     * ChartUtils.toDp.
     */
    private fun distanceInDp(x0: Float, y0: Float, x1: Float, y1: Float): Float {
        return ChartUtils.toDp(Math.sqrt(((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)).toDouble()).toFloat(), resources)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textSize = 0.24f * (min(width, height))
        val circleSize = 0.05f * (min(width, height))
        textPaint.textSize = textSize
        textPaint.getTextBounds(dayOfWeek, 0, dayOfWeek.length, textBounds)

        // When the view is selected, the mint circle sits behind the text at 30% of the height,
        // and textColor is replaced with white.
        if (dateSelected) {
            canvas.drawCircle((width * .5).toFloat() ,  height * .3f, 0.3f * (min(width, height)), circlePaint)
            textColor = Color.WHITE
        }
        // The dot under the text uses the red paint when redNotification is set and the mint paint
        // otherwise.
        if(doesHaveData) canvas.drawCircle((width * .5).toFloat(), (height * 0.7).toFloat(), circleSize, if(redNotification) redPaint else circlePaint)

        if(canClick) textPaint.color = textColor
        else textPaint.color = disabledTextColor
        // The x offset of 0.53 times the text width places the label about centered, and adding
        // half the text height places it near 30% of the height.
        canvas.drawText(dayOfWeek , width * .5f - textBounds.width() * 0.53f, height * .3f + textBounds.height() * 0.5f, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                pressX = event.getX()
                pressY = event.getY()
                pressed = true
            }

            // Moving more than 15 dp from the touch-down point cancels the press.
            MotionEvent.ACTION_MOVE -> if (pressed && distanceInDp(pressX, pressY, event.getX(), event.getY()) > 15) pressed = false

            // A release fires onDateClick with the view's tag, which is cast to Int, only if the
            // press lasted under 1000 ms and was not cancelled.
            MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - pressTime < 1000 && pressed) {
                if (dateClickListener != null) dateClickListener!!.onDateClick(tag as Int)
            }
        }
        // Returning true claims every event, so the move and up events of the gesture reach this
        // view.
        return true
    }

    fun setDateSelected(status: Boolean) {
        dateSelected = status
    }
    fun setOnDateClickListener(listener: DateClickListener) {
        dateClickListener = listener
    }
    interface DateClickListener {
        fun onDateClick(index: Int)
    }

    companion object
}
