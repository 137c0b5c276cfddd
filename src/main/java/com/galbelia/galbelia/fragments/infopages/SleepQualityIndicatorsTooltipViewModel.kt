/*
 * Turns the app store's state into the tooltip's UI state and keeps it current as the store
 * changes.
 */
package com.galbelia.galbelia.fragments.infopages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state2.Store
import app.state3.AppState2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The sleep quality indicators tooltip: the selected baby's name and which oxygen readings the
 * live indicators show (the same sock flags SleepQualityIndicatorViewModel reads).
 */
class SleepQualityIndicatorsTooltipViewModel(private val store: Store<AppState2>) : ViewModel() {

    data class UiState(
        val babyName: String? = null,
        val showTenMinuteOxygenAverage: Boolean = false,
        val hasOxygen: Boolean = false,
    )

    val uiState: StateFlow<UiState> = store.stateFlow
        .map(::toUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, toUiState(store.state))

    private fun toUiState(state: AppState2): UiState {
        val flags = state.sock.featureFlagState
        // An empty first name becomes null, and so does having no selected child. hasOxygen is
        // true if either flag is set; with only the ten-minute flag on, both booleans are true.
        return UiState(
            babyName = state.app.navigationState.selectedMonitoree?.firstName?.ifEmpty { null },
            showTenMinuteOxygenAverage = flags.tenMinuteAverageOxygen.value,
            hasOxygen = flags.sleepRealTimeOxygenLevel.value || flags.tenMinuteAverageOxygen.value,
        )
    }
}
