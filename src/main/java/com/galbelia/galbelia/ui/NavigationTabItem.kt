/*
 * A constraint-layout tab item. It inflates its icon, label and badge views from a view binding.
 * At construction it fills the icon and label from the nti_icon and nti_text XML attributes and
 * pads itself evenly by padding_small. After that, callers can recolor the icon and label from one
 * color state list and show or hide the badge with a grow or shrink animation.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.galbelia.galbelia.R
import app.databinding.NavigationTabItemBinding
import app.logging3.LogRouter

class NavigationTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = NavigationTabItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.NavigationTabItem,
            0,
            0
        ).apply {
            binding.icon.setImageDrawable(getDrawable(R.styleable.NavigationTabItem_nti_icon))
            binding.text.text = getString(R.styleable.NavigationTabItem_nti_text)
            // The TypedArray is recycled only after both attributes are read, because it must not
            // be touched once recycled.
            recycle()
        }

        resources.getDimensionPixelOffset(R.dimen.padding_small).also { padding ->
            setPadding(padding, padding, padding, padding)
        }
        // Turning clipping off lets child views draw into the padding area instead of being cut at
        // its edge.
        clipToPadding = false
    }

    fun setForegroundTint(tintList: ColorStateList) {
        try {
            binding.icon.imageTintList = tintList
            // The icon follows every state in the list, but the label only takes its default
            // color, so the label does not change with pressed or selected state.
            binding.text.setTextColor(tintList.defaultColor)
        } catch (exception: Exception) {
            // A failure while tinting is logged with its message and not rethrown, so the tab
            // keeps its previous colors.
            LogRouter.logError(
                tag = "NavigationTabItem.setForegroundTint",
                metadata = hashMapOf(
                    "error" to (exception.message ?: "<no message>")
                )
            )
        }
    }

    fun animateVisibility(visible: Boolean) {
        binding.badge.visibility = if (visible) View.VISIBLE else View.GONE
        // The flag picks both the final visibility and the animation, grow when shown and shrink
        // when hidden.
        binding.badge.startAnimation(AnimationUtils.loadAnimation(this@NavigationTabItem.context, if (visible) R.anim.grow_anim else R.anim.shrink_anim))
    }

}
