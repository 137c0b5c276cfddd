/*
 * Defines the reducer actions for the sock history screen: each subclass takes the current
 * SmartSockHistoryState and returns the state to use next. Simple actions set one field on the
 * given state and return that same object. The vitals and sleep actions rebuild their
 * per-monitoree, per-date result maps and mark their data as updated. They then copy the state
 * with the new map and let clearRefreshing drop needsRefresh once both kinds are updated. The
 * days-with-data action instead writes into the state's existing map and returns the given state.
 */
package com.galbelia.smartsock.sock

import app.prilenix.DaysWithDataResponse
import app.prilenix.SleepResult
import app.prilenix.VitalsResult
import app.network.CalendarDate
import app.network.MonthAndYear
import app.state2.Action
import java.util.Date
import sock.state.SmartSockHistoryState

/**
 * An action is applied by calling reduce, and the result may be the very object passed in, so the
 * input state is not kept unchanged.
 */
sealed class SmartSockHistoryAction : Action() {
  // The refresh is finished once both the vitals and the sleep data have been updated.
  fun clearRefreshing(state: SmartSockHistoryState) {
    // isDaysWithDataUpdated plays no part here, so a days-with-data update alone never ends a
    // refresh.
    if (state.isTenMinVitalsDataUpdated && state.isSleepDataUpdated) {
      state.needsRefresh = (false)
    }
  }

  /**
   * The returned value is the new state, whether it is the mutated input or a copy of it.
   */
  abstract fun reduce(state: SmartSockHistoryState): SmartSockHistoryState

  class VitalsHistoryIsVisible(private val vitalsHistoryIsVisible: Boolean): SmartSockHistoryAction () {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      state.vitalsHistoryIsVisible = vitalsHistoryIsVisible

      return state
    }
  }

  /**
   * needsRefresh stays set until RefreshedSmartSockHistory runs or clearRefreshing sees both the
   * vitals and sleep flags true.
   */
  object RefreshSmartSockHistory: SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      state.needsRefresh = true

      return state
    }
  }

  /**
   * Clears needsRefresh whatever the vitals and sleep flags hold.
   */
  object RefreshedSmartSockHistory: SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      state.needsRefresh = false

      return state
    }
  }

  data class UpdateCurrentMonitoreeId(private val monitoreeId: String) : SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      state.currentMonitoreeId = monitoreeId

      return state
    }
  }

  data class UpdateSelectedDate(val date: Date) : SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      state.selectedDate = date

      return state
    }
  }

  data class UpdateSelectedMonth(val monthAndYearDate: MonthAndYear) : SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      state.selectedMonth = monthAndYearDate

      return state
    }
  }

  /**
   * result is typed Any, and only VitalsResult Success, Error and Idle are matched. Any other
   * value changes no entry and no flag, but still goes through the copy and clearRefreshing.
   */
  data class UpdateTenMinVitalsData(
    private val result: Any,
    private val monitoreeId: String,
    private val calendarDate: CalendarDate
  ) : SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      // Copies the outer map and every inner map into new mutable maps, so entries can be set
      // without writing into the maps held by the incoming state.
      val updatedVitalsHistoryResultsMutable: MutableMap<String, MutableMap<CalendarDate, VitalsResult>> = state.vitalsHistoryResults.mapValues { it.value.toMutableMap() }.toMutableMap()
      // This is null when the monitoree has no dates yet, and that decides between creating its
      // inner map and adding to it.
      val vitalsHistoryData = updatedVitalsHistoryResultsMutable[monitoreeId]
      when (result) {
        is VitalsResult.Success -> {
          // The stored value is a new Success built from the same six fields rather than the
          // received instance.
          if (vitalsHistoryData == null) {
            updatedVitalsHistoryResultsMutable[monitoreeId] = mutableMapOf(calendarDate to VitalsResult.Success(heartRateHourlyAverages = result.heartRateHourlyAverages, vitalsHistoryDataPoints = result.vitalsHistoryDataPoints, vitalsOxygenSummary = result.vitalsOxygenSummary, oxygenHourlyAverages = result.oxygenHourlyAverages, cameraVitalsHistoryDataPoints = result.cameraVitalsHistoryDataPoints, vitalsHeartRateSummary = result.vitalsHeartRateSummary))
          } else {
            // vitalsHistoryData was non-null, so the safe call always finds the inner map; an
            // existing entry for the same date is replaced.
            updatedVitalsHistoryResultsMutable[monitoreeId]?.set(calendarDate, VitalsResult.Success(heartRateHourlyAverages = result.heartRateHourlyAverages, vitalsHistoryDataPoints = result.vitalsHistoryDataPoints, vitalsOxygenSummary = result.vitalsOxygenSummary, oxygenHourlyAverages = result.oxygenHourlyAverages, cameraVitalsHistoryDataPoints = result.cameraVitalsHistoryDataPoints, vitalsHeartRateSummary = result.vitalsHeartRateSummary))
          }
          // The flag is set on the incoming state before the copy below, so the copied state
          // carries it too.
          state.isTenMinVitalsDataUpdated = true
        }
        is VitalsResult.Error -> {
          if (vitalsHistoryData == null) {
            updatedVitalsHistoryResultsMutable[monitoreeId] = mutableMapOf(calendarDate to result)
          } else {
            updatedVitalsHistoryResultsMutable[monitoreeId]?.set(calendarDate, result)
          }
          state.isTenMinVitalsDataUpdated = true
        }
        is VitalsResult.Idle -> {
          // An Idle result clears the flag, so this update can never clear needsRefresh.
          state.isTenMinVitalsDataUpdated = false
          if (vitalsHistoryData == null) {
            updatedVitalsHistoryResultsMutable[monitoreeId] = mutableMapOf(calendarDate to result)
          } else {
            updatedVitalsHistoryResultsMutable[monitoreeId]?.set(calendarDate, result)
          }
        }
      }

      // Example: if m1 holds {d1: Success}, an Error for m1 on d2 yields m1 -> {d1: Success, d2:
      // Error} with the flag true. If isSleepDataUpdated is already true, clearRefreshing then
      // sets needsRefresh to false.
      val updatedState = state.copy(vitalsHistoryResults = updatedVitalsHistoryResultsMutable)
      clearRefreshing(updatedState)

      return updatedState
    }
  }

  /**
   * Mirrors UpdateTenMinVitalsData for sleep results, keyed the same way by monitoree id and then
   * calendar date. Any result that is not a SleepResult case changes no entry or flag.
   */
  data class UpdateSleepData(
    private val result: Any,
    private val monitoreeId: String,
    private val calendarDate: CalendarDate
  ) : SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      val updatedSleepHistoryResultsMutable: MutableMap<String, MutableMap<CalendarDate, SleepResult>> = state.sleepHistoryResults.mapValues { it.value.toMutableMap() }.toMutableMap()
      val sleepHistoryData = updatedSleepHistoryResultsMutable[monitoreeId]
      when (result) {
        is SleepResult.SleepSuccess -> {
          if (sleepHistoryData == null) {
            updatedSleepHistoryResultsMutable[monitoreeId] = mutableMapOf(calendarDate to SleepResult.SleepSuccess(sleepSessionDataPoints = result.sleepSessionDataPoints, sleepStateDataPoints = result.sleepStateDataPoints, sleepSummaryDataPoint = result.sleepSummaryDataPoint))
          } else {
            updatedSleepHistoryResultsMutable[monitoreeId]?.set(calendarDate, SleepResult.SleepSuccess(sleepSessionDataPoints = result.sleepSessionDataPoints, sleepStateDataPoints = result.sleepStateDataPoints, sleepSummaryDataPoint = result.sleepSummaryDataPoint))
          }
          state.isSleepDataUpdated = true
        }
        is SleepResult.SleepFailure -> {
          if (sleepHistoryData == null) {
            // A failure is stored as a new SleepFailure wrapping the same response.
            updatedSleepHistoryResultsMutable[monitoreeId] = mutableMapOf(calendarDate to SleepResult.SleepFailure(result.response))
          } else {
            updatedSleepHistoryResultsMutable[monitoreeId]?.set(calendarDate, SleepResult.SleepFailure(result.response))
          }
          state.isSleepDataUpdated = true
        }
        is SleepResult.SleepIdle -> {
          // Idle clears the sleep flag, which keeps any pending refresh from being cleared.
          state.isSleepDataUpdated = false
          if (sleepHistoryData == null) {
            updatedSleepHistoryResultsMutable[monitoreeId] = mutableMapOf(calendarDate to result)
          } else {
            updatedSleepHistoryResultsMutable[monitoreeId]?.set(calendarDate, result)
          }
        }
      }
      
      // The copy takes the new sleep map, and the isSleepDataUpdated value set above on state
      // comes along with it.
      val updatedState = state.copy(sleepHistoryResults = updatedSleepHistoryResultsMutable)
      clearRefreshing(updatedState)
      
      return updatedState
    }
  }

  /**
   * Unlike the two actions above, this one writes straight into state.daysWithDataResults, so that
   * map and its inner maps must be mutable. Entries are keyed by monitoree id and then month and
   * year.
   */
  data class UpdateDaysWithData(
    private val result: Any,
    private val monitoreeId: String,
    private val selectedMonthAndYearDate: MonthAndYear
  ) : SmartSockHistoryAction() {
    override fun reduce(state: SmartSockHistoryState): SmartSockHistoryState {
      val daysWithDataHistoryData = state.daysWithDataResults[monitoreeId]
      when (result) {
        is DaysWithDataResponse.DaysWithDataSuccess -> {
          if (daysWithDataHistoryData == null) {
            state.daysWithDataResults[monitoreeId] = mutableMapOf(selectedMonthAndYearDate to DaysWithDataResponse.DaysWithDataSuccess(result.daysWithData))
          } else {
            // The non-null assertion holds because daysWithDataHistoryData was read from the same
            // key just above.
            state.daysWithDataResults[monitoreeId]!!.set(selectedMonthAndYearDate, DaysWithDataResponse.DaysWithDataSuccess(result.daysWithData))
          }
          // clearRefreshing does not read this flag.
          state.isDaysWithDataUpdated = true
        }
        is DaysWithDataResponse.DaysWithDataFailure -> {
          if (daysWithDataHistoryData == null) {
            state.daysWithDataResults[monitoreeId] = mutableMapOf(selectedMonthAndYearDate to result)
          } else {
            state.daysWithDataResults[monitoreeId]?.set(selectedMonthAndYearDate, result)
          }
          state.isDaysWithDataUpdated = true
        }
        is DaysWithDataResponse.Idle -> {
          state.isDaysWithDataUpdated = false
          if (daysWithDataHistoryData == null) {
            state.daysWithDataResults[monitoreeId] = mutableMapOf(selectedMonthAndYearDate to result)
          } else {
            state.daysWithDataResults[monitoreeId]!!.set(selectedMonthAndYearDate, result)
          }
        }
      }
      
      // This only acts if vitals and sleep were already both marked updated; this action's own
      // flag does not count.
      clearRefreshing(state)
      
      // Returns the same object it received, now holding the new entry.
      return state
    }
  }
}
