package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.datepicker.MaterialDatePicker
import com.galbelia.galbelia.R
import app.databinding.RoutineBuilderPickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.glide.AttrIdTable

class RoutineBuilderDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RoutineBuilderPickerBinding.inflate(LayoutInflater.from(context), this, true)
    private val dateFormatter = SimpleDateFormat("MMMM d", Locale.getDefault())
    /**
     * -1 means nothing has been chosen. It is only set when the today attribute is true or the
     * date listener fires. An initial date given as text alone leaves it at -1.
     */
    var selectedDate: Long = -1L
        private set

    fun interface MaterialDatePickerViewListener {
        fun onDateSelected(selectedDate: Long)
    }

    init {
        // The numeric indices below are positions in this styleable array, not attribute IDs.
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIdTable.routineBuilderDatePicker, 0, 0)

        // Set picker text to label text that appears before date selection, for example, "Start date"
        val labelAndHint = typedArray.getString(
            3,
        ) ?: ""
        setPickerLabelAndHint(labelAndHint)

        // Set picker icon
        val pickerIcon = typedArray.getDrawable(
            2,
        ) ?: ContextCompat.getDrawable(context, R.drawable.ic_routine_builder_calendar)
        setPickerIcon(pickerIcon)

        // Set date value text that appears after a selection has been made
        val selectedDateText = typedArray.getString(
            1
        ) ?: ""
        val isSelectedDateToday = typedArray.getBoolean(
            0,
            false,
        )

        // If isSelectedDateToday set to true, then the picker text should display today's date
        val todaysCalendar = Calendar.getInstance(TimeZone.getDefault())
        // Today takes precedence over any initial date text.
        if (isSelectedDateToday) {
            val todaysDate = dateFormatter.format(todaysCalendar.time)
            setSelectedPickerText(todaysDate)
            // Stores the current moment, not the start of the day.
            selectedDate = todaysCalendar.timeInMillis
            setHintVisibility(false)
        } else if (selectedDateText.isNotEmpty()) {
            // If passed an initial selected date, display the value and hide the hint text
            setSelectedPickerText(selectedDateText)
            setHintVisibility(false)
        } else {
            // Else, show and display the hint text
            setHintVisibility(true)
        }
    }

    // Set the same text for the label and the hint
    private fun setPickerLabelAndHint(labelAndHint: String) {
        binding.pickerLabel.text = labelAndHint
        binding.hintText.text = labelAndHint
    }

    // Tint the label text with the disabled text color
    fun tintDisabledText() {
        val disabledTextColor = ContextCompat.getColor(context, R.color.disabled_text)
        binding.pickerLabel.setTextColor(disabledTextColor)
    }

    // Tint the label text with alert red
    fun tintAlertText() {
        val disabledTextColor = ContextCompat.getColor(context, R.color.alert_red)
        binding.pickerLabel.setTextColor(disabledTextColor)
    }

    // Determine if the picker label or hint gets shown
    fun setHintVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.hintText.visibility = View.VISIBLE
            // The label is INVISIBLE rather than GONE, so it keeps its place in the layout while
            // the hint shows.
            binding.pickerLabel.visibility = View.INVISIBLE
            binding.selectedPickerValueText.visibility = View.INVISIBLE
        } else {
            binding.hintText.visibility = View.GONE
            binding.pickerLabel.visibility = View.VISIBLE
            binding.selectedPickerValueText.visibility = View.VISIBLE
        }
    }

    private fun setPickerIcon(pickerIcon: Drawable?) {
        binding.pickerIcon.setImageDrawable(pickerIcon)
    }

    fun getDateSelectedListener(): (selection: Long) -> Unit {
        return { selection ->
            //Because MaterialDatePicker uses UTC, we need to convert to local time
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            // MaterialDatePicker returns UTC midnight of the picked day. Subtracting the zone
            // offset gives local midnight. In a zone at UTC−5, the offset is −18,000,000 ms, so
            // five hours are added. The offset is taken at the previously stored instant, which is
            // -1 before any selection.
            calendar.timeInMillis = selection - calendar.timeZone.getOffset(selectedDateInMillis)
            selectedDateInMillis = calendar.timeInMillis
            val pickerDateText = dateFormatter.format(calendar.time)
            setSelectedPickerText(pickerDateText)
            setHintVisibility(false)
        }
    }

    fun setSelectedPickerText(pickerText: String) {
        binding.selectedPickerValueText.text = pickerText
    }

    /**
     * Public read-write alias over selectedDate, whose own setter is private.
     */
    var selectedDateInMillis: Long
        get() = selectedDate
        set(value) {
            selectedDate = value
        }

    fun setShowDatePickerListener(materialDatePickerViewListener: MaterialDatePickerViewListener) {
        binding.root.setOnClickListener {
            val utcSelectedDate = when {
                // When nothing is chosen, the picker opens on today's UTC midnight. Otherwise the
                // stored local value is shifted by the zone offset back to UTC.
                selectedDateInMillis < 0 -> MaterialDatePicker.todayInUtcMilliseconds()
                else -> selectedDateInMillis + TimeZone.getDefault().getOffset(selectedDateInMillis)
            }
            materialDatePickerViewListener.onDateSelected(utcSelectedDate)
        }
    }
}
