/*
 * Draws a filled circle bullet in the leading margin, with the same fixed indent for every line.
 * The circle appears only on the span's first line, or on the line after it when the span opens
 * with a line break.
 */
package app.camera.debug

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.BulletSpan
import kotlin.math.max

class CircleBulletSpan(
    private val radius: Float = 8f,
    private val leadingMargin: Int = 50,
    private val color: Int? = null
) : BulletSpan() {

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        color?.let {
            paint.color = it
            paint.style = Paint.Style.FILL
        }

        val drawX = max(leadingMargin + x.toFloat() - 40, x.toFloat())
        val drawY = (bottom - top) / 2 + top + 5

        val startOfSpan = (text as Spanned).getSpanStart(this)
        val isFirstLineOfSpan = startOfSpan == start
        val spanStartChar = text[startOfSpan]
        val startsWithLineBreak = text[start] != '\n' && spanStartChar == '\n'
        // When the span starts with a line break, the circle goes on the next line, but only if
        // that line begins one or two characters after the span start and does not itself begin
        // with a line break.
        val isSecondLineOfSpan = startsWithLineBreak && ((start - 1 == startOfSpan) || (start - 2 == startOfSpan))

        if (isFirstLineOfSpan || isSecondLineOfSpan) {
            canvas.drawCircle(drawX, drawY.toFloat(), radius, paint)
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return leadingMargin
    }

    companion object
}
