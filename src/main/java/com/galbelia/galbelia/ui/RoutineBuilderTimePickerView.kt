package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.RoutineBuilderPickerBinding
import com.galbelia.galbelia.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The time half of a routine builder date and time pair; -1 in hour or minute means nothing was picked. */
class RoutineBuilderTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RoutineBuilderPickerBinding.inflate(LayoutInflater.from(context), this, true)
    private val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault())

    var selectedHour: Int = -1
        private set
    var selectedMinute: Int = -1
        private set

    init {
        setHintVisibility(true)
    }

    fun setHour(hour: Int) {
        selectedHour = hour
    }

    fun setMinute(minute: Int) {
        selectedMinute = minute
    }

    fun setSelectedPickerText(pickerText: String) {
        binding.selectedPickerValueText.text = pickerText
    }

    fun setHintVisibility(isVisible: Boolean) {
        binding.hintText.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.pickerLabel.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        binding.selectedPickerValueText.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
    }

    fun showDisabledText() {
        binding.pickerLabel.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
    }

    fun showAlertText() {
        binding.pickerLabel.setTextColor(ContextCompat.getColor(context, R.color.alert_red))
    }

    /** Keeps the picked hour and minute and shows them, e.g. "9:30 PM". */
    fun getTimeSelectedListener(): (time: Calendar) -> Unit = { time ->
        selectedHour = time.get(Calendar.HOUR_OF_DAY)
        selectedMinute = time.get(Calendar.MINUTE)
        setSelectedPickerText(timeFormatter.format(time.time))
        setHintVisibility(false)
    }

    /** A click hands the listener the picked time, or the current time when none was picked yet. */
    fun setShowTimePickerListener(listener: (hour: Int, minute: Int) -> Unit) {
        binding.root.setOnClickListener {
            val now = Calendar.getInstance()
            listener(
                if (selectedHour < 0) now.get(Calendar.HOUR_OF_DAY) else selectedHour,
                if (selectedMinute < 0) now.get(Calendar.MINUTE) else selectedMinute
            )
        }
    }
}
