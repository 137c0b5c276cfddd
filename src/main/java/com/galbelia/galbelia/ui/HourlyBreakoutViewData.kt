/*
 * Bundles one entry's date, optional count, position, color range, alert type and vital type for
 * display.
 */
package com.galbelia.galbelia.ui

import app.history.VitalType
import sock.state.AlertType
import java.util.Date

data class HourlyBreakoutViewData (
    val date: Date,
    val num: Int?,
    val position: HourlyBreakoutView.AlertPosition,
    val range: HourlyBreakoutView.AlertColor,
    val type: AlertType,
    val graphType: VitalType
)
