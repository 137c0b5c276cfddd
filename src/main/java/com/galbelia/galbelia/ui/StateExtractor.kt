package com.galbelia.galbelia.ui

import app.history.HistoryState
import app.state3.AppState2

// Selects the history part of the app state for TimeStatusPicker.
internal object StateExtractor : (AppState2) -> HistoryState {
        /**
         * Narrows AppState2 so subscribers receive only HistoryState.
         */
        override fun invoke(p1: AppState2): HistoryState = p1.app.historyState
    }
