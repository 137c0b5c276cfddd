package app.network

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Span that runs clickAction when tapped; underlined only when isTextUnderlined, and drawn in
 * textColor when one is given (otherwise the link colour).
 */
class ClickableTextSpan(
    private val clickAction: () -> Unit,
    private val isTextUnderlined: Boolean,
    private val textColor: Int? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickAction()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isTextUnderlined
        textColor?.let { ds.color = it }
    }
}
