/*
 * Holds the account's event list and, keyed by profile id, the load state of one sleep window per
 * profile.
 */
package app.account.store

import app.sleep.event.Event2
import app.sleep.event.SleepWindow
import app.state.LoadResult
import com.galbelia.owletcore.account.api.ApiProblem

data class AccountInfoState(
    val events: LoadResult<List<Event2>, ApiProblem> = LoadResult.Empty,
    // just track the latest sleep window
    val sleepWindows: Map<String, LoadResult<SleepWindow, ApiProblem>> = emptyMap(),
)
