/*
 * Persists the sleep-window debug card's chosen SleepPhase in a private SharedPreferences file as
 * the enum's ordinal, so the choice survives the drawer being rebuilt.
 */
package app.debugdrawer

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

internal class SleepWindowCardStore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("sleep_window_prefs", MODE_PRIVATE)

    /**
     * With nothing stored, the default 0 selects the first declared constant. An int matching no
     * ordinal falls back to INACTIVE. Reordering SleepPhase changes what saved values mean.
     */
    fun loadCardState(): SleepPhase = SleepPhase.values()
        .firstOrNull { it.ordinal == preferences.getInt("sleep_window_card_state", 0) }
        ?: SleepPhase.INACTIVE

    fun saveCardState(sleepWindowCardState: SleepPhase) {
        preferences.edit().putInt("sleep_window_card_state", sleepWindowCardState.ordinal).apply()
    }

    companion object
}
