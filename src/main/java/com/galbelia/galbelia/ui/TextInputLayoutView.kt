/*
 * Wraps a Material text input layout and its edit text in a LinearLayout, applying the hint and
 * input type from XML attributes while inflating. The binding is built once at construction, and
 * everything else reads through it. The four lambda listener methods all funnel into the same
 * text-change hook on the edit text.
 */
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
     * Stays TextSentences unless the XML gives an input type. It must be declared above binding,
     * because Kotlin runs property initializers in order and binding's initializer reads and
     * overwrites it.
     */
    private var inputType: InputType = InputType.TextSentences()
    private val binding = TextInputLayoutBinding
            .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
            .apply {
                attrs?.let {

                    // Attribute 0 is the hint and attribute 1 is the input type, read with -1 as
                    // its fallback. The typed array is recycled as soon as both are read.
                    context.obtainStyledAttributes(
                            it, AttrIdTable.TextInputLayoutView, 0, 0
                    ).apply {
                        textLayout.hint = getString(0)
                        inputType = InputType.fromValue(getInt(1, -1))
                        recycle()
                    }
                }
                textLayout.typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_light)
                editText.inputType = inputType.textInputType
                // Compares the integer input types rather than the classes, so any InputType
                // carrying the password value gets the show/hide toggle icon.
                if (inputType.textInputType == InputType.Password().textInputType) {
                    textLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                }
            }

    fun observeText(watcher: (String) -> Unit){
        binding.editText.addOnTextChanged(watcher)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    fun onTextChanged(watcher: (String) -> Unit) = observeText(watcher)

    fun setOnTextChangedListener(watcher: (String) -> Unit) = observeText(watcher)

    fun setOnSubmitListener(watcher: (String) -> Unit) = observeText(watcher)

    val editText: EditText get() {
        return binding.editText
    }

    var error: String get() {
        return binding.textLayout.error.toString()
    }
    set(value) {
        binding.textLayout.error = value
    }

    fun setText(value: String) {
        binding.editText.setText(value)
    }

    var text: String get() {
        return binding.editText.text.toString()
    }
    /**
     * The JvmName keeps this setter from clashing on the JVM with the setText(String) function
     * above.
     */
    @JvmName("setTextValue") set(value) = setText(value)

    val textLayout: TextInputLayout get() = binding.textLayout
}
