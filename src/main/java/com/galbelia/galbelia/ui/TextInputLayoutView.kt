package com.galbelia.galbelia.ui

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.databinding.TextInputLayoutBinding
import app.glide.AttrIdTable
import app.util.addOnTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.galbelia.galbelia.R

class TextInputLayoutView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before binding so it already holds its default when the binding initializer
     * overwrites it from attributes.
     */
    private var inputType: InputType = InputType.TextSentences()
    private val binding = TextInputLayoutBinding
            .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
            .apply {
                attrs?.let {

                    // Index 0 is the hint, index 1 the input type; -1 is passed when no input type
                    // attribute is set.
                    context.obtainStyledAttributes(
                            it, AttrIdTable.TextInputLayoutView, 0, 0
                    ).apply {
                        textLayout.hint = getString(0)
                        inputType = InputType.fromValue(getInt(1, -1))
                        // Recycled inside apply, after both values have been read.
                        recycle()
                    }
                }
                // Runs whether or not attributes were given, so the font is always applied.
                textLayout.typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_light)
                editText.inputType = inputType.inputType
                // Only an exact match on the raw Password value gets the visibility toggle icon.
                if (inputType.inputType == InputType.Password().inputType) {
                    textLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                }
            }

    fun observeText(watcher: (String) -> Unit){
        binding.editText.addOnTextChanged(watcher)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    fun getEditText(): EditText {
        return binding.editText
    }

    fun setError(value: String) {
        binding.textLayout.error = value
    }

    /**
     * Yields the text "null" when no error is set.
     */
    fun getError() : String{
        return binding.textLayout.error.toString()
    }

    fun setText(value: String) {
        binding.editText.setText(value)
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    fun getTextLayout(): TextInputLayout = binding.textLayout
}
