/*
 * Turns the app store's state into screen state for an inbox view and sends refresh requests back
 * to the store. On creation, a collector in viewModelScope maps each store state to a UiState
 * holding the refresh flag, the selected monitoree's age in weeks and the inbox messages. It drops
 * repeats and publishes through a read-only flow. refresh only dispatches an action, and its
 * effect reaches the UI through that same collector.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.nowSeconds
import app.state2.Store
import app.state3.AppState2
import com.leanplum.appinbox.InboxAction
import com.leanplum.appinbox.InboxMessage
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Age
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class InboxViewModel(private val store: Store<AppState2>): ViewModel() {

    private var uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        // UiState is a data class, so distinctUntilChanged skips emissions where all three fields
        // are equal.
        store.stateFlow.map { appState ->
            UiState(
                isRefreshing = appState.core.appInbox.refreshing,
                birthdayWeeks = computeAgeWeeks(appState.app.navigationState.selectedMonitoree),
                messages = appState.core.appInbox.messages
            )
        }.distinctUntilChanged().onEach {
            uiState.value = it
        }.launchIn(viewModelScope)
    }

    data class UiState(
        val isRefreshing: Boolean = true,
        val birthdayWeeks: Int = 0,
        val messages: Map<String, InboxMessage> = HashMap<String, InboxMessage>()
    )

    fun refresh() {
        store.dispatch(InboxAction.RefreshContent)
    }

    // Age in weeks (counting the current week), or 0 when unknown or born in the future
    private fun computeAgeWeeks(monitoree: Reference.Monitoree?): Int {
        if (monitoree != null) {
            var birth = monitoree.birthDate
            // A birth date after the current time falls through to 0.
            if (birth != null && birth.toDouble() <= nowSeconds()) {
                var cal = Calendar.getInstance()
                val age = Age.age(monitoree, cal)
                if (age != null) {
                    // Adds one so the current week counts: weeks 3 gives 4.
                    return age.weeks + 1
                }
            }
        }
        return 0
    }
}
