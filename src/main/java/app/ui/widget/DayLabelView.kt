/*
 * Draws a single mint text label centered in the view, with a text size of one third of the view
 * width.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.galbelia.galbelia.R

class DayLabelView @JvmOverloads constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val paint: Paint = Paint()
    var dayOfWeek: String = "0"
    var textColor = context.resources.getColor(R.color.mint)

    /**
     * The paint takes textColor once, here, so setting textColor later does not change the drawn
     * color.
     */
    init {
        paint.color = textColor
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.flags = Paint.ANTI_ALIAS_FLAG

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = Rect()
        // For a 60 px wide view the text is 19.8 px; the text bounds then center it on both axes.
        val textSize = 0.33f * width
        paint.textSize = textSize
        paint.getTextBounds(dayOfWeek, 0, dayOfWeek.length, bounds)
        canvas.drawText(dayOfWeek, width * .5f - bounds.width() * 0.5f, height * .5f + bounds.height() * 0.5f, paint)

    }
}
