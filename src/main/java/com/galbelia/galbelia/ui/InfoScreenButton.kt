/*
 * A clickable row that shows a line of text and either runs a supplied action or opens a link. The
 * text and link come from the constructor arguments or, when the text argument is blank, from XML
 * attributes. The click listener exists only while the view is attached.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.galbelia.galbelia.R
import app.databinding.InfoScreenButtonBinding

class InfoScreenButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  textCopy: String = "",
  url: String? = null
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding = InfoScreenButtonBinding.inflate(LayoutInflater.from(context), this, true)
  private var textCopy: String = textCopy
    set(value) {
      field = value
      binding.copyText.text = value
    }
  var url: String? = url
    set(value) {
      field = value
    }
  var action: (() -> Unit)? = null

  init {
    // Initialize state from XML attributes if the constructor param is blank
    if (this.textCopy.isBlank()) {
      val args = context.obtainStyledAttributes(attrs, R.styleable.InfoScreenButton, 0, 0)
      // Index 0 must hold the text, since !! throws when it is missing; the link at index 1 may be
      // absent.
      this.textCopy = args.getString(0)!!
      this.url = args.getString(1)
      args.recycle()
    }

    binding.copyText.text = this.textCopy
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A set action takes precedence; without one, a non-null url is opened with ACTION_VIEW, and
    // with neither the click does nothing.
    binding.container.setOnClickListener {
      if (action == null) {
        url?.let {
          ContextCompat.startActivity(
            context,
            Intent(Intent.ACTION_VIEW, Uri.parse(it)),
            null
          )
        }
      } else {
        action?.invoke()
      }
    }
  }

  override fun onDetachedFromWindow() {
    binding.container.setOnClickListener(null)
    super.onDetachedFromWindow()
  }
}
