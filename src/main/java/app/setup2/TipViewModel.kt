/*
 * Loads a tip matching the selected baby's age in days and reports either the first tip or a
 * failure to the store as a TipAction.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationState
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.TipApi
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.core.TipAction
import com.galbelia.owletcore.firebase.objects.Age
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TipViewModel(
    private val useCaseFactory: TipApi,
    private val dispatchers: DispatcherProvider,
    private val store: Store<AppState2>
) : ViewModel() {

    fun onBabySelected(previousBabyId: String, selectedBabyId: String, navigationState: NavigationState) {
        // A load happens only on a real change to a non-empty id, so selecting the same baby
        // again, such as "a" to "a", does nothing.
        if (previousBabyId != selectedBabyId && selectedBabyId.isNotEmpty()) {
            // This needs navigationState.selectedMonitoree to be set, because the !! throws
            // otherwise; the age is measured against the current time.
            val age = Age.age(navigationState.selectedMonitoree!!, Calendar.getInstance())?.days

            // A null or negative age skips the request, so no action is dispatched at all.
            if (age != null && age >= 0) {
                viewModelScope.launch(dispatchers.ioDispatcher) {
                    val useCase = useCaseFactory.getTips(age, 5)
                    val result = useCase.execute()
                    // The request runs on the IO dispatcher, and its outcome is dispatched to the
                    // store on the main dispatcher.
                    withContext(dispatchers.mainDispatcher) {
                        // An error result and an empty success list both dispatch FailedToLoad;
                        // otherwise only the first tip is kept.
                        if (result is ApiResult.Success && result.data.isNotEmpty()) {
                            store.dispatch(TipAction.DidLoadTip(result.data.first()))
                        } else {
                            store.dispatch(TipAction.FailedToLoad)
                        }
                    }
                }
            }
        }
    }
}
