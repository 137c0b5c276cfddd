/*
 * A collapsible section for a debug drawer. Its title comes from the first entry of a styled
 * attribute group. Tapping either the header or the icon flips the expanded flag, swaps the
 * chevron and shows or hides the content. Children given through the two-argument addView go into
 * the inner content container instead of this layout.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.DebugDrawerItemBinding
import app.glide.AttrIdTable
import com.galbelia.galbelia.R

class DebugDrawerExpandableView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding =
        DebugDrawerItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts collapsed, so the first tap expands the section.
     */
    private var expanded = false

    init {
        if (attrs != null) {
            val tArray = context.obtainStyledAttributes(attrs, AttrIdTable.attrIdGroup057)
            val title = tArray.getString(0)
            // Recycled right after reading, because the typed array must not be used after
            // recycling.
            tArray.recycle()
            binding.contentLabel.text = title
        }
    }

    private fun toggleContent(view: View) {
        expanded = !expanded
        val drawable = if (expanded) R.drawable.ic_up_chevron else R.drawable.ic_down_chevron
        binding.contentIcon.setImageDrawable(ContextCompat.getDrawable(view.context, drawable))
        binding.content.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    /**
     * Any layout params are dropped; the child gets the content container's default params.
     */
    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        binding.content.addView(view)
    }

    init {
        binding.contentHeader.setOnClickListener(::toggleContent)
        binding.contentIcon.setOnClickListener(::toggleContent)
    }
}
