/*
 * Builds a per-day list of hourly vital readings for one vital type and shows up to two days in
 * two vertical lists. loadData reads the day-grouped history from the app store. buildBreakdown
 * and collectHours turn each hour into a row with a colour, a value and a position that tells
 * whether it joins the neighbouring hours. refreshAdapter and updateAdapter then push each day's
 * rows into that day's adapter. The adapters are created in onAttachedToWindow, so the coroutine
 * launched by loadData needs the view to be attached.
 */
package com.galbelia.galbelia.ui

import app.ui.adapters.HourlyAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import app.databinding.HourlyBreakoutBinding2 as HourlyBreakoutBinding
import app.prilenix.VitalsHourlyDataPoint
import app.prilenix.VitalsHourlyDataPointsForDay
import app.history.VitalType
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.network.isSameHour
import sock.state.AlertType
import sock.state.AlertTypeWithDate
import app.state3.AppState2 as AppState
import app.camera.debug.TimeGapChecker
import app.util.ChartUtils
import app.util.epochToDate
import app.util.getHeartRateStatusAt
import app.util.getLowOxygenStatusAt

class HourlyBreakoutView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Colour bucket for one hour's row; RED is also forced when an alert falls inside that hour.
     */
    enum class AlertColor {
        GREEN, YELLOW, RED, GREY
    }

    /**
     * Inflated with attachToParent true, so the layout is added as a child of this view.
     */
    private val binding = HourlyBreakoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Parent of every coroutine launched by loadData; onDetachedFromWindow cancels only its
     * children.
     */
    private val job = Job()
    /**
     * Main dispatcher, so the block launched in loadData touches views on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val graphType: VitalType

    init {
        val attArr = context.obtainStyledAttributes(attrs, R.styleable.HourlyBreakoutView)
        // The first attribute of the styleable must be present and name a VitalType in any case,
        // e.g. "heart" becomes HEART; a missing value throws on !! and an unknown name makes
        // valueOf throw.
        graphType = VitalType.valueOf(attArr.getString(0)!!.uppercase())
        attArr.recycle()
    }

    /**
     * Which neighbours an hour's row connects to: TOP for the previous hour, BOTTOM for the next,
     * both, or neither.
     */
    enum class AlertPosition {
        TOP,
        BOTTOM,
        TOP_AND_BOTTOM,
        NONE
    }

    companion object {
        /**
         * When the alert's date is in the same hour as the item's window start, the row is RED;
         * otherwise the colour comes from ChartUtils.breakoutColor applied to the value the alert
         * concerns. For HIGH_AND_LOW that is the low for OXYGEN and the high for other types, the
         * same choice hourValueFor makes, so the colour and the shown number come from the same
         * field.
         */
        fun resolveColor(
          alertType: AlertTypeWithDate,
          currentItem: VitalsHourlyDataPoint,
          graphType: VitalType
        ): AlertColor {
            return when (alertType.alertType) {
                AlertType.HIGH_AND_LOW ->
                  if (currentItem.hourlyWindowStartTime.epochToDate().isSameHour(alertType.date)) {
                      AlertColor.RED
                  } else {
                      if (graphType == VitalType.OXYGEN)
                        ChartUtils.breakoutColor(currentItem.hourlyLow, graphType)
                      else
                        ChartUtils.breakoutColor(currentItem.hourlyHigh, graphType)
                  }
                AlertType.HIGH ->
                  if (currentItem.hourlyWindowStartTime.epochToDate().isSameHour(alertType.date))
                    AlertColor.RED
                  else
                    ChartUtils.breakoutColor(currentItem.hourlyHigh, graphType)
                AlertType.LOW ->
                  if (currentItem.hourlyWindowStartTime.epochToDate().isSameHour(alertType.date))
                    AlertColor.RED
                  else
                    ChartUtils.breakoutColor(currentItem.hourlyLow, graphType)
                AlertType.NONE -> ChartUtils.breakoutColor(currentItem.hourlyAverage, graphType)
            }
        }
    }

  /**
   * Days come back in the order of data because mutableMapOf keeps insertion order, which loadData
   * relies on when it takes the first and last keys. A day that yields no rows gets no key, and
   * days sharing a dayOfMonthString are merged into one set.
   */
  private fun buildBreakdown(data: List<VitalsHourlyDataPointsForDay>): Map<String, LinkedHashSet<HourlyBreakoutViewData>> {
    val hourlyDurationMap = mutableMapOf<String, LinkedHashSet<HourlyBreakoutViewData>>()

    for (e in data) {
      val key = e.dayOfMonthString
      val data = e.vitalsHourlyDataPoints

      collectHours(data, hourlyDurationMap, key)
    }

    return hourlyDurationMap
  }

  private fun collectHours(
    data: List<VitalsHourlyDataPoint>,
    hourlyBreakdownMap: MutableMap<String, LinkedHashSet<HourlyBreakoutViewData>>,
    key: String
  ) {
    val iterator = data.listIterator()
    // After the loop takes an element, previousIndex() is that element's index, so the lookups
    // below read the items just before and after it, or null at either end of the day.
    for (currentItem in iterator) {
      // Previous
      val previous = data.getOrNull(iterator.previousIndex() - 1)
      // Next
      val next = data.getOrNull(iterator.previousIndex() + 1)

      // A window's end is its start plus one hour's length in seconds. The previous window's end
      // is checked against the current start, and the current end against the next start, each
      // with 61 as the limit.
      val everyHourAtSixtyMinutes = 60 * 60
      val withinMinutesOfLastHour = TimeGapChecker.isWithinMinutes(
        previous?.let { it.hourlyWindowStartTime + everyHourAtSixtyMinutes },
        currentItem.hourlyWindowStartTime,
        60 + 1
      )
      val withinMinutesOfNextHour = TimeGapChecker.isWithinMinutes(
        currentItem.hourlyWindowStartTime + everyHourAtSixtyMinutes,
        next?.hourlyWindowStartTime,
        60 + 1
      )

      // Status lookups read the current store state for the hour's date and the selected
      // monitoree. SLEEP, SLEEP_DETAIL and TIME return from the whole method, so those types
      // collect no hours and loadData hides the layout.
      val alertType = when (graphType) {
        VitalType.OXYGEN -> {
          val store = GalbeLiaApp.store.state as AppState
          val oxygenHealthStatus = store.core.firebaseDatabase
          oxygenHealthStatus.getLowOxygenStatusAt(
            currentItem.hourlyWindowStartTime.epochToDate(),
            store.app.navigationState.selectedMonitoree
          )
        }
        VitalType.HEART -> {
          val store = GalbeLiaApp.store.state as AppState
          val heartRateHealthStatus = store.core.firebaseDatabase
          heartRateHealthStatus.getHeartRateStatusAt(
            currentItem.hourlyWindowStartTime.epochToDate(),
            store.app.navigationState.selectedMonitoree
          )
        }
        VitalType.SLEEP, VitalType.SLEEP_DETAIL -> return
        VitalType.TIME -> return
      }
      // A null status skips only this hour; later hours of the day are still collected.
      alertType ?: continue
      val color = resolveColor(
        alertType,
        currentItem,
        graphType
      )
      val value = hourValueFor(
        alertType.alertType,
        currentItem
      )

      // Example: if both gap checks pass for the middle of three hours and fail at the outer
      // edges, the rows get BOTTOM, TOP_AND_BOTTOM and TOP.
      if(withinMinutesOfLastHour && withinMinutesOfNextHour) {
        addItem(
          hourlyBreakdownMap = hourlyBreakdownMap,
          key = key,
          item = HourlyBreakoutViewData(
            currentItem.hourlyWindowStartTime.epochToDate(),
            value,
            AlertPosition.TOP_AND_BOTTOM,
            color,
            alertType.alertType,
            graphType
          )
        )
      } else if(withinMinutesOfLastHour) {
        addItem(
          hourlyBreakdownMap = hourlyBreakdownMap,
          key = key,
          item = HourlyBreakoutViewData(
            currentItem.hourlyWindowStartTime.epochToDate(),
            value,
            AlertPosition.TOP,
            color,
            alertType.alertType,
            graphType
          )
        )
      } else if(withinMinutesOfNextHour) {
        addItem(
          hourlyBreakdownMap = hourlyBreakdownMap,
          key = key,
          item = HourlyBreakoutViewData(
            currentItem.hourlyWindowStartTime.epochToDate(),
            value,
            AlertPosition.BOTTOM,
            color,
            alertType.alertType,
            graphType
          )
        )
      } else {
        addItem(
          hourlyBreakdownMap = hourlyBreakdownMap,
          key = key,
          item = HourlyBreakoutViewData(
            currentItem.hourlyWindowStartTime.epochToDate(),
            value,
            AlertPosition.NONE,
            color,
            alertType.alertType,
            graphType
          )
        )
      }
    }
  }

  /**
   * Picks the number shown for an hour from the field the alert concerns; with no alert the hourly
   * average is shown.
   */
  private fun hourValueFor(alertType: AlertType, hourValue: VitalsHourlyDataPoint): Int {
    return when (alertType) {
      AlertType.HIGH_AND_LOW -> if (graphType == VitalType.OXYGEN)
        hourValue.hourlyLow
      else
        hourValue.hourlyHigh
      AlertType.HIGH -> hourValue.hourlyHigh
      AlertType.LOW -> hourValue.hourlyLow
      AlertType.NONE -> hourValue.hourlyAverage
    }
  }

  /**
   * oldList and originalList are both the adapter's own list, so edits land in the adapter
   * directly. For the same day label only the difference is applied: new items are added and the
   * list is sorted by date, and items no longer in newList are removed. A different label replaces
   * the whole list and stores the new label. Both paths end in notifyDataSetChanged, which rebinds
   * every row.
   */
  private fun updateAdapter(key: String, hourlyDurationList: ArrayList<HourlyBreakoutViewData>, adapter: HourlyAdapter) {
    val oldList = adapter.items
    val newList = hourlyDurationList

    val originalList = adapter.items

    // minus compares by equals, so an item counts as unchanged only if it equals one already
    // shown.
    val toAdd = newList.minus(oldList)
    val toRemove = oldList.minus(newList)

    if(adapter.label == key) {
      if(toAdd.isNotEmpty()) {
        originalList.addAll(toAdd)
        originalList.sortWith(ItemOrderComparator())
      }
      if(toRemove.isNotEmpty()) {
        originalList.removeAll(toRemove)
        originalList.sortWith(ItemOrderComparatorReverse())
      }
    } else {
      adapter.label = key
      originalList.clear()
      originalList.addAll(newList)
    }

    adapter.notifyDataSetChanged()
  }

  private fun refreshAdapter(day: String, dayData: LinkedHashSet<HourlyBreakoutViewData>, adapter: HourlyAdapter) {
    // Copies each item of the set, in the set's insertion order, into a fresh list before it is
    // diffed against the adapter.
    val hourlyDurationList = ArrayList<HourlyBreakoutViewData>()
    for (hour in dayData) {
      hourlyDurationList.add(
        HourlyBreakoutViewData(
          hour.date,
          hour.num,
          hour.position,
          hour.range,
          hour.type,
          hour.graphType
        )
      )
    }
    updateAdapter(day, hourlyDurationList, adapter)
  }

  private fun addItem(
    hourlyBreakdownMap: MutableMap<String, LinkedHashSet<HourlyBreakoutViewData>>,
    key: String,
    item: HourlyBreakoutViewData
  ) {
    // A new day key starts its own set; for an existing key, LinkedHashSet keeps the first
    // insertion and ignores an item equal to one it already holds.
    if (!hourlyBreakdownMap.containsKey(key)) {
      hourlyBreakdownMap[key] = linkedSetOf(item)
    } else {
      // updates existing values
      hourlyBreakdownMap[key]!!.add(item)
    }
  }

  /**
   * History is read and the breakdown built on the calling thread; only the view changes run
   * inside the launched coroutine. The returned Job lets the caller cancel or wait for that
   * update.
   */
  fun loadData(calendar: Calendar): Job {
    // Types other than OXYGEN and HEART query oxygen history, but collectHours returns early for
    // them, so nothing is shown.
    val vitalType = when(graphType) {
      VitalType.OXYGEN -> app.prilenix.VitalType.Oxygen
      VitalType.HEART -> app.prilenix.VitalType.HeartRate
      else -> app.prilenix.VitalType.Oxygen
    }
    val hourlyDataByDay = (GalbeLiaApp.store.state as AppState).sock.smartSockHistoryState.getVitalsHistory(calendar, vitalType)
    val hourlyBreakdownData = buildBreakdown(hourlyDataByDay)

    return scope.launch {
      // Made visible first, so a layout hidden by an earlier empty load comes back when data
      // returns.
      binding.layout.visibility = View.VISIBLE
      when (hourlyBreakdownData.size) {
        0 -> binding.layout.visibility = View.GONE
        1 -> {
          binding.dayTwo.visibility = View.GONE
          binding.dayTwoRecyclerView.visibility = View.GONE

          binding.dayOne.text = hourlyBreakdownData.keys.first()

          // The cast throws if onAttachedToWindow has not set the adapter yet.
          refreshAdapter(
            hourlyBreakdownData.keys.first(),
            hourlyBreakdownData.values.first(),
            binding.dayOneRecyclerView.adapter as HourlyAdapter
          )
        }
        2 -> {
          binding.dayTwo.visibility = View.VISIBLE
          binding.dayTwoRecyclerView.visibility = View.VISIBLE

          binding.dayOne.text = hourlyBreakdownData.keys.first()
          binding.dayTwo.text = hourlyBreakdownData.keys.last()

          refreshAdapter(
            hourlyBreakdownData.keys.first(),
            hourlyBreakdownData.values.first(),
            binding.dayOneRecyclerView.adapter as HourlyAdapter
          )
          refreshAdapter(
            hourlyBreakdownData.keys.last(),
            hourlyBreakdownData.values.last(),
            binding.dayTwoRecyclerView.adapter as HourlyAdapter
          )
        }
      }
    }
  }

  /**
   * Each attach installs new empty adapters, so rows shown before a detach are dropped until the
   * next loadData fills them.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    binding.dayOneRecyclerView.adapter = HourlyAdapter(arrayListOf())
    binding.dayOneRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.dayOneRecyclerView.itemAnimator?.changeDuration = 300L
    binding.dayOneRecyclerView.addItemDecoration(
      DividerItemDecoration(
        context,
        DividerItemDecoration.VERTICAL
      )
    )

    binding.dayTwoRecyclerView.adapter = HourlyAdapter(arrayListOf())
    binding.dayTwoRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.dayTwoRecyclerView.itemAnimator?.changeDuration = 300L
    binding.dayTwoRecyclerView.addItemDecoration(
      DividerItemDecoration(
        context,
        DividerItemDecoration.VERTICAL
      )
    )

    // Only OXYGEN and HEART colour the two day titles; other types keep the layout's colour.
    when (graphType) {
      VitalType.OXYGEN -> {
        binding.dayOne.setTextColor(
          ContextCompat.getColor(
            context,
            R.color.mint
          )
        )
        binding.dayTwo.setTextColor(
          ContextCompat.getColor(
            context,
            R.color.mint
          )
        )
      }
      VitalType.HEART -> {
        binding.dayOne.setTextColor(
          ContextCompat.getColor(
            context,
            R.color.history_red
          )
        )
        binding.dayTwo.setTextColor(
          ContextCompat.getColor(
            context,
            R.color.history_red
          )
        )
      }
      else -> {/** no-op **/
      }
    }
  }

  /**
   * Running updates are cancelled, but the Job stays active, so coroutines launched after a later
   * attach still run.
   */
  override fun onDetachedFromWindow() {
    job.cancelChildren()
    super.onDetachedFromWindow()
  }

  /**
   * Orders rows by date, earliest first; compareValues puts a null item or date first.
   */
  class ItemOrderComparator : Comparator<HourlyBreakoutViewData> {
    override fun compare(o1: HourlyBreakoutViewData?, o2: HourlyBreakoutViewData?): Int =
      compareValues(o1?.date, o2?.date)
  }

  class ItemOrderComparatorReverse : Comparator<HourlyBreakoutViewData> {
    override fun compare(o1: HourlyBreakoutViewData?, o2: HourlyBreakoutViewData?): Int =
      compareValues(o1?.date, o2?.date)
  }
}
