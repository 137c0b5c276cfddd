package app.camera.debug

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/** Draws a letter followed by a period in the leading margin where the span starts */
class DropCapSpan(
    private val letter: String,
    private val margin: Int,
    private val color: Int?,
): LeadingMarginSpan {

    companion object {}

    override fun getLeadingMargin(first: Boolean): Int {
        return margin
    }

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint,
        x: Int, dir: Int, top: Int, baseline:
        Int, bottom: Int,
        text: CharSequence?, start: Int, end: Int,
        first: Boolean, layout: Layout
    ) {
        if (color != null) {
            paint.color = color
        }
        var dx = x.toFloat()
        // Move the letter towards the end of the margin when the margin is wide enough
        val rem = margin + dx - 70
        if (rem >= dx) {
            dx = rem
        }
        // text must be a Spanned that carries this span.
        val spanStart = (text as Spanned).getSpanStart(this)
        val isSpanStartLine = spanStart == start
        val spanStartChar = text[spanStart]
        // True when the span begins at a newline and this line does not. The letter then goes on
        // the line starting one or two chars after that newline.
        val trimLeadingForCursorFromTyping =
            text[start] != '\n' && spanStartChar == '\n'
        // Draw on the span's first line, or on the line just after a newline that starts the span
        if (isSpanStartLine || trimLeadingForCursorFromTyping
                    && (start - 1 == spanStart || start - 2 == spanStart)
        ) {
            canvas.drawText(letter + ".", dx, baseline.toFloat(), paint)
        }
    }
}
