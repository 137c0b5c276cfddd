/*
 * Draws "N." in the leading margin of the paragraph that carries this span and can recolor the
 * paint before drawing. The margin widens with the digit count of N.
 */
package app.camera.debug

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class NumberedListSpan(private val number: Int, private val margin: Int = 60, private val color: Int? = null) : LeadingMarginSpan {
    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        if (color != null) {
            paint.color = color
        }

        var xx: Float = x.toFloat()

        // Shift the number left by 70px unless that would place it before x
        if (margin + xx - 70 >= xx) {
            // Taken only when margin is at least 70; for example, margin 100 at x 0 draws at 30,
            // while the default 60 leaves it at x.
            xx = margin + xx - 70
        }

        val ns = text as Spanned
        val start2 = ns.getSpanStart(this)

        val draw = start2 == start
        val spanChar = ns[start2]
        val bullGoesFirst = ns[start] != '\n' && spanChar == '\n'

        // Draws on the line where the span starts, or, for a span anchored on a newline, on a line
        // beginning one or two characters after it.
        if (draw || bullGoesFirst && (start - 1 == start2 || start - 2 == start2)) {
            canvas.drawText("$number.", xx, baseline.toFloat(), paint)
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // Adds 40px per extra digit; number 12 with the default margin gives 40*1+60 = 100.
        return 40 * (number.toString().length - 1) + margin
    }

    companion object
}
