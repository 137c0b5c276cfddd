/*
 * Builds a fixed screen state for the app information screen from the version values passed in and
 * from the store, and lets that screen close itself. The state is filled once in init: the build
 * date is formatted as month and year, and the support link is read from the store's remote config
 * at that moment. Later store changes do not reach the state.
 */
package app.setup2

import androidx.lifecycle.ViewModel

import app.network.monthAndYearString
import app.state2.Store
import app.state3.AppState2

import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppInfoViewModel constructor(
    private val store: Store<AppState2>,
    private val versionCode: Int,
    private val versionName: String,
    private val buildDate: Date
) : ViewModel() {

    data class UiState(
        val appVersionStringFormatterResource: Int = 0,
        val versionCode: Int = 0,
        val versionName: String = "",
        val buildDate: String = "",
        val udiStringResource: Int = 0,
        val supportLink: String = ""
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        mutableState.value = UiState(
            appVersionStringFormatterResource = R.string.medical_device_information_app_version,
            versionCode = versionCode,
            versionName = versionName,
            buildDate = buildDate.monthAndYearString(),
            udiStringResource = R.string.udi_details,
            supportLink = store.state.core.remoteConfigState.helpLinks.support
        )
    }

    /**
     * Dispatches the hide-info navigation action and always returns true, so a caller can use the
     * call directly as a handled-event result.
     */
    fun hideInfo(): Boolean {
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }
}
