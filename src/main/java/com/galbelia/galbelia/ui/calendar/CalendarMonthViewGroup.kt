/*
 * Shows one month as a grid of DateSelectorView children, seven per row, and rebuilds that grid
 * each time daysOfMonth is assigned. onMeasure derives the height from the width and rows, and
 * onLayout then places child i at column i % 7 and row i / 7. Clicking a clickable day moves the
 * selection and writes that day into calendar. It then dispatches the selected date, the date's
 * parts and a history-screen navigation to GalbeLiaApp.store, so calendar must be set before any
 * day is clicked.
 */
package com.galbelia.galbelia.ui.calendar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import app.navigation.SleepDetailAction
import app.network.getDayOfMonth
import app.network.getMonthValue
import app.network.getYearValue
import app.network.toDate
import app.ui.widget.DateSelectorView
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.calendar.CalendarFragment
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import java.util.Calendar

class CalendarMonthViewGroup : ViewGroup, DateSelectorView.DateClickListener {
    /**
     * Holds only views selected through onDateClick; a day marked selected by the daysOfMonth
     * setter is not stored here.
     */
    private var selectedDateView: DateSelectorView? = null
    var daysOfMonth: ArrayList<CalendarFragment.CalendarDates> = ArrayList()
        set(days) {
            val count = days.size

            // The last drawn days are removed first. Views are added in list order and each tag
            // holds the list position, so child i matches days[i].
            removeAllViews()
            for (i in 0 until count) {
                val dateView = DateSelectorView(context)
                val dayInfo = days[i]
                dateView.dayOfWeek = dayInfo.num.toString()
                dateView.tag = i
                if (dayInfo.clickable) {
                    dateView.setOnDateClickListener(this)
                    dateView.canClick = true
                }
                dateView.doesHaveData = dayInfo.hasData
                dateView.setDateSelected(dayInfo.isDateSelected)
                dateView.redNotification = dayInfo.redNotification
                addView(dateView)
            }
            postInvalidate()
            // The caller's list itself is stored, so markDaysWithData later reads whatever that
            // list holds at that time.
            field = days

        }
    /**
     * Read by both onMeasure and onLayout; a new value is used on the next measure and layout
     * pass.
     */
    var rows = 5

    var calendar: Calendar? = null

    companion object {
        /**
         * Row height as a multiple of the whole-pixel column width in onMeasure.
         */
        private const val DESIRED_HEIGHT_RATIO = 1.33
        private const val dayOfWeek: Int = 7
    }



    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    override fun onDateClick(index: Int) {
        //clear selected date view
        val oldSelectedView = selectedDateView
        if (oldSelectedView != null) {
            oldSelectedView.setDateSelected(false)
            oldSelectedView.textColor = context.resources.getColor(R.color.primary_disabled_text)
            oldSelectedView.invalidate()
        }
        // update selection view
        val dateSelectorView = getChildAt(index) as DateSelectorView
        selectedDateView = dateSelectorView
        dateSelectorView.setDateSelected(true)

        selectedDateView!!.invalidate()

        // The view's dayOfWeek text holds the day number taken from num, so it parses back to the
        // day of the month.
        calendar?.set(
            Calendar.DAY_OF_MONTH,
            (selectedDateView?.dayOfWeek)?.toInt()!!
        )

        val selectedDate = calendar?.toDate()
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(selectedDate!!))
        GalbeLiaApp.store.dispatch(
            HistoryAction.SetMonthAndDayToTime(
                calendar!!.time.getYearValue(),
                calendar!!.time.getMonthValue() - 1,
                calendar!!.time.getDayOfMonth()
            )
        )
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowHistoryScreen(SleepDetailAction.Loading)
        )
    }

    /**
     * Only turns the data mark on for clickable days and never clears it; expects one child for
     * each entry in daysOfMonth.
     */
    fun markDaysWithData() {
        for (index in daysOfMonth.indices) {
            val dateSelectorView = getChildAt(index) as DateSelectorView
            if (dateSelectorView.canClick) {
                if (daysOfMonth[index].hasData) dateSelectorView.doesHaveData = true
            }
            dateSelectorView.invalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        // Width is rounded up, so 1000 px gives 143 per column and seven columns span 1001 px;
        // height uses integer division, so 1024 / 5 gives rows of 204.
        val childWidth = kotlin.math.ceil(width / dayOfWeek.toDouble()).toInt()
        val childHeight = (height / rows)
        var xCount = 0
        var yCount = 0

        for (i in 0 until count) {
            val child = getChildAt(i)
            val rec = Rect()
            rec.left = xCount * childWidth
            rec.right = rec.left + childWidth
            rec.top = yCount * childHeight
            rec.bottom = rec.top + childHeight
            child.layout(rec.left, rec.top, rec.right, rec.bottom)
            xCount++
            if (xCount > (dayOfWeek - 1)) {
                xCount = 0
                yCount++
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored. For a width of 1080: 1080 / 7 = 154, times 1.33 = 204.82,
        // times 5 rows = 1024.1, stored as 1024.
        val desiredHeight =
            ((desiredWidth / 7) * DESIRED_HEIGHT_RATIO * rows).toInt()

        setMeasuredDimension(desiredWidth, desiredHeight)
    }


}
