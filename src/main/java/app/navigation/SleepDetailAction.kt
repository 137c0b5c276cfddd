/*
 * Closed set of sleep detail actions. Singleton objects cover load states and controls, and data
 * classes carry a start time, an event with its title, or tooltip resources.
 */
package app.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.sleep.event.Event2

sealed class SleepDetailAction {
    object Loading: SleepDetailAction()
    object Empty: SleepDetailAction()
    object Error: SleepDetailAction()
    object Success: SleepDetailAction()
    object Retry: SleepDetailAction()
    object Refresh: SleepDetailAction()
    object Dismiss: SleepDetailAction()
    data class DreamSleepDetail(val startTime: Int): SleepDetailAction()
    data class DreamEventSleepDetail(val event: Event2, val sleepEventDetailsTitle: String): SleepDetailAction()
    /**
     * All three fields are Android resource IDs; the annotations let lint check the resource
     * types.
     */
    data class ScrubbableGraphTooltipInfo(
        @DrawableRes val tooltipIconRes: Int,
        @StringRes val tooltipLabelRes: Int,
        @StringRes val tooltipDescriptionRes: Int
    ): SleepDetailAction()
}
