/*
 * Runs a child profile form: it mirrors the store's monitoree info into a UiState, lets the screen
 * edit a local UserInput copy, and on next either creates a child through the monitoree API or
 * writes an update for the existing child. The init block chains two hand-built flows: the first
 * reads each store state, records the account key, reacts to smart sock migration changes and
 * passes on the monitoree info; the second turns that info into Content with formatted date
 * fields. The fields userInput, childId and accountKey are shared mutable state, and an empty
 * childId makes onNext create rather than update. After a successful create, a migration is
 * started for the selected service, and its Cancelled or Stopped outcome comes back through the
 * store flow.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.PrileNixAnalytics
import app.camera.debug.ConfigurationLocales
import app.camera.debug.TimeZoneProvider
import app.camera.debug.Weight
import app.state.childMonitorees
import app.navigation.Destination
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.network.exhaustive
import app.remote.ApiResult
import app.remote.MonitoreeApi
import app.state2.Store
import app.state3.AppState2
import app.state3.MonitoreeInfoState
import app.usermapper.MigrationState
import app.usermapper.SmartSockMigrationState

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.owletcore.firebase.Reference.Monitoree
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ChildProfileViewModel(
    private val useCaseFactory: MonitoreeApi,
    private val localeProvider: ConfigurationLocales,
    private val dispatchers: DispatcherProvider,
    private val store: Store<AppState2>,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateTimeProvider: TimeProvider
) : ViewModel() {

    /**
     * Form values. birthDate and dueDate are epoch seconds, and each has a matching display string
     * built by formatBirthDate.
     */
    data class UserInput(
        val firstName: String = "",
        val birthDate: Double? = null,
        val birthDateField: String = "",
        val dueDate: Double? = null,
        val dueDateField: String = "",
        val gender: Gender = Gender.Unknown(),
        val relationship: Relationship = Relationship.Unknown(),
        val nicuStay: Boolean = false,
        val races: ArrayList<Race> = ArrayList(),
        val childWeight: Weight? = null
    )

    /**
     * Idle until the first store emission, Saving while createChild waits on the API, Failed after
     * a failed create, and Migrating when migration reports Stopped.
     */
    sealed class UiState {
        object Idle : UiState()
        object Migrating : UiState()
        object Failed : UiState()
        object Saving : UiState()
        data class Content(val userInput: UserInput, val showRaceView: Boolean) : UiState()
    }

    /**
     * Null until the first store emission, so the first migration state seen is always handled.
     */
    private var lastMigrationState: MigrationState? = null
    /**
     * Working copy of the form. Each new Content from the store replaces it, so edits not yet
     * dispatched are overwritten by store values.
     */
    private var userInput = UserInput()

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Computed once at construction, true when the default locale's country is US or Canada. It
     * becomes showRaceView in every Content.
     */
    private val isUsLocale = (
        localeProvider.getDefaultLocale().country == Locale.US.country ||
            localeProvider.getDefaultLocale().country == Locale.CANADA.country
        )

    /**
     * Empty until a create succeeds and onChildSelected records the new id.
     */
    private var childId = ""
    /**
     * Holds the store's user id, or empty when it is null. updateExistingChild does nothing while
     * this is empty.
     */
    private var accountKey = ""

    init {
        // Keeps the account key and migration state current while passing on the monitoree info
        val localFlow = object : Flow<MonitoreeInfoState> {
            override suspend fun collect(collector: FlowCollector<MonitoreeInfoState>) {
                // These side effects run for every store state, even when distinctUntilChanged
                // later drops a repeated monitoree info.
                store.stateFlow.collect { state ->
                    accountKey = state.core.userId ?: ""
                    onMigrationStateChanged(state.sock.smartSockMigrationState)
                    collector.emit(state.app.monitoreeInfoState)
                }
            }
        }.distinctUntilChanged()

        val uiStateFlow = object : Flow<UiState.Content> {
            override suspend fun collect(collector: FlowCollector<UiState.Content>) {
                // Rebuilds the whole form from the store's monitoree info, formatting both dates
                // for display.
                localFlow.collect {
                    val newUserInput = UserInput(
                        firstName = it.firstName,
                        birthDate = it.birthdate,
                        birthDateField = formatBirthDate(it.birthdate),
                        dueDate = it.dueDate,
                        dueDateField = formatBirthDate(it.dueDate),
                        gender = it.gender,
                        relationship = it.relationship,
                        nicuStay = it.nicuStay,
                        races = it.races,
                        childWeight = it.childWeight
                    )

                    collector.emit(
                        UiState.Content(
                            userInput = newUserInput,
                            showRaceView = isUsLocale
                        )
                    )
                }
            }
        }.distinctUntilChanged()

        // Collected in viewModelScope, so it stops when the view model is cleared. Each new
        // Content first replaces userInput and is then published.
        uiStateFlow
            .onEach { content ->
                this.userInput = content.userInput
                setUiState(content)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Weight is divided by 1000 for analytics, so 3500 becomes 3.5. Then it stores the profile,
     * selects the child and returns Content built from the current userInput.
     */
    private fun updateFromProfile(profile: Monitoree.ChildMonitoree): UiState.Content {
        val weight =
            if (null != profile.weight)
                profile.weight!!.toInt() / 1000f
            else
                null
        prileNixAnalytics().logChildCreated(ageInDays(profile.birthDate), weight)

        store.dispatch(MonitoreeAction.DidUpdateMonitoree(profile.id, profile))
        onChildSelected(profile)

        return UiState.Content(userInput, isUsLocale)
    }

    /**
     * Sends every form value except the two display strings to the store.
     */
    private fun dispatchMonitoreeUpdate() {
        store.dispatch(
            MonitoreeInfoAction.UpdateMonitoreeAction(
                firstName = userInput.firstName,
                birthdate = userInput.birthDate,
                childWeight = userInput.childWeight,
                gender = userInput.gender,
                relationship = userInput.relationship,
                dueDate = userInput.dueDate,
                nicuStay = userInput.nicuStay,

                races = userInput.races
            )
        )
    }

    /**
     * Opens the add-picture destination with the current childId and first name.
     */
    private fun showEditChildScreen() {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.ChildProfileAddPicture(
                    childId,
                    userInput.firstName
                )
            )
        )
    }

    /**
     * Needs both an account key and a child id, and returns silently if the child is not in the
     * database. lastName and avatars come from the stored record, since the form has no such
     * fields.
     */
    private fun updateExistingChild() {
        if (accountKey.isEmpty() || childId.isEmpty()) {
            return
        }

        val existingChild: Monitoree.ChildMonitoree =
            store.stateFlow.value.core.database.childMonitorees.values.find { it.id == childId } ?: return

        val updateAction = WriteAction.UpdateMonitoree(
            id = childId,
            accountKey = accountKey,
            firstName = userInput.firstName.trim(),
            lastName = existingChild.lastName,
            birthDate = userInput.birthDate,
            weight = userInput.childWeight?.grams,
            gender = userInput.gender,
            relationship = userInput.relationship,
            dueDate = userInput.dueDate,
            nicuStay = userInput.nicuStay,
            races = userInput.races,
            avatars = existingChild.avatars
        )
        store.dispatch(updateAction)
    }

    /**
     * Returns without changes when there is no current user. Gender, relationship and races are
     * sent as their firebase values, and the first name is trimmed.
     */
    private fun createChild() {
        val account = store.stateFlow.value.core.currentUser ?: return
        val childWeight = userInput.childWeight?.grams

        val races: java.util.ArrayList<String> =
            ArrayList(userInput.races.map { it.firebaseValue })

        val child = Monitoree.ChildMonitoree(
            weight = childWeight,
            gender = userInput.gender.firebaseValue,
            relationship = userInput.relationship.firebaseValue,
            races = races,
            nicuStay = userInput.nicuStay
        )
        child.firstName = userInput.firstName.trim()
        child.accountKey = accountKey
        child.birthDate = userInput.birthDate
        child.dueDate = userInput.dueDate

        mutableUiState.value = UiState.Saving

        // The API call runs on the io dispatcher, and its result is handled on the main dispatcher
        // before the state is touched.
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val childResponse = useCaseFactory.addMonitoree(account.id, child).execute()
            withContext(dispatchers.mainDispatcher) {
                // The new state is Content on success. On any other result it is Failed after
                // navigating back to the new child screen.
                val state = when (childResponse) {
                    is ApiResult.Success -> {
                        // The id from the response must be set before updateFromProfile, since
                        // onChildSelected reads it into childId.
                        child.id = childResponse.data.id
                        updateFromProfile(child)
                    }
                    else -> {
                        showNewChildScreen()
                        UiState.Failed
                    }
                }
                mutableUiState.value = state
            }
        }
    }

    /**
     * Null gives an empty string. Fractional seconds are dropped before the value is multiplied by
     * 1000, so 1.9 becomes 1000 ms. The result is formatted as abbreviated month, two-digit day
     * and four-digit year, in the default locale and the provider's time zone.
     */
    private fun formatBirthDate(seconds: Double?): String {
        seconds ?: return ""
        val df = SimpleDateFormat("MMM dd, yyyy", localeProvider.getDefaultLocale())
        df.timeZone = timeZoneProvider.timeZone

        val cal = dateTimeProvider.currentCalendarDate()
        cal.timeInMillis = seconds.toLong() * 1000L // millis
        return df.format(cal.time)
    }

    /**
     * Null gives 0. Otherwise it counts whole days from the birth time, taken in the provider's
     * zone, up to now: a birth 36 hours ago gives 1, and a future date gives a negative count.
     */
    private fun ageInDays(birthDateInSeconds: Double?): Long {
        birthDateInSeconds ?: return 0L
        val now = dateTimeProvider.currentLocalDateTime()
        return LocalDateTime.ofInstant(
            Instant.ofEpochSecond(birthDateInSeconds.toLong()),
            ZoneId.of(timeZoneProvider.timeZone.id)
        ).until(now, ChronoUnit.DAYS)
    }

    /**
     * Records the child id. With no service for the setup's service key it goes straight to the
     * edit screen. Otherwise it starts a new-child migration for that service and child.
     */
    private fun onChildSelected(profile: Monitoree) {
        childId = profile.id
        val service = findService()
        if (service == null) {
            onNoService()
        } else {
            store.dispatch(SmartSockMigrationAction.StartNewChild(service.id, profile.id))
        }
    }

    /**
     * Acts only when the state differs from the last one by equality. Cancelled and Stopped both
     * reset the migration action, then open the edit screen or show Migrating. All other states
     * are only recorded.
     */
    private fun onMigrationStateChanged(state: SmartSockMigrationState) {
        val migrationState = state.migrationState
        if (lastMigrationState == null || migrationState != lastMigrationState) {
            lastMigrationState = migrationState
            when (migrationState) {
                is MigrationState.Cancelled -> {
                    store.dispatch(SmartSockMigrationAction.Unknown)
                    onNoService()
                }
                is MigrationState.Stopped -> {
                    store.dispatch(SmartSockMigrationAction.Unknown)
                    setUiState(UiState.Migrating)
                }
                else -> Unit
            }.exhaustive

        }
    }

    /**
     * Each non-null argument replaces its field, and null keeps the current value. Changes stay
     * local until saveInput or onDone dispatches them.
     */
    fun updateUserInput(
        firstName: String? = null,
        birthDate: Double? = null,
        dueDate: Double? = null,
        gender: Gender? = null,
        relationship: Relationship? = null,
        nicuStay: Boolean? = null,
        races: ArrayList<Race>? = null,
        childWeight: Weight? = null
    ) {
        firstName?.let {
            userInput = userInput.copy(firstName = it.trim())
        }
        birthDate?.let {
            userInput = userInput.copy(
                birthDate = birthDate,
                birthDateField = formatBirthDate(birthDate)
            )
        }
        dueDate?.let {
            userInput = userInput.copy(dueDate = dueDate, dueDateField = formatBirthDate(dueDate))
        }
        gender?.let {
            userInput = userInput.copy(gender = gender)
        }
        relationship?.let {
            userInput = userInput.copy(relationship = relationship)
        }
        nicuStay?.let {
            userInput = userInput.copy(nicuStay = nicuStay)
        }

        races?.let {
            userInput = userInput.copy(races = races)
        }
        childWeight?.let {
            // Records the unit preference on every weight change. A weight of 0 grams clears the
            // field to null.
            store.dispatch(SharedPreferencesAction.WeightUnitsAreMetricChange(it is Weight.Metric))
            userInput = userInput.copy(
                childWeight = if (childWeight.grams == 0) null else childWeight
            )
        }

        // The new form is published only while the state is Content; otherwise it is kept in
        // userInput alone.
        val current = mutableUiState.value
        if (current is UiState.Content)
            setUiState(current.copy(userInput = userInput))
    }

    /**
     * Saves the form to the store, then navigates to the default state. It always returns true.
     */
    fun onDone(): Boolean {
        dispatchMonitoreeUpdate()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    /**
     * Falls back to Weight.Imperial(0, 0) when there is no weight or the state is not Content.
     */
    fun currentWeight(): Weight {
        val uiState = uiState.value
        if (uiState is UiState.Content) {
            uiState.userInput.childWeight?.let {
                return it
            }
        }
        return Weight.Imperial(0, 0)
    }

    /**
     * With no child yet, it shows Loading and creates one. Otherwise it navigates to the edit
     * screen first and then dispatches the update.
     */
    fun onNext() {
        if (childId.isEmpty()) {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.Loading()))
            createChild()
        } else {
            showEditChildScreen()
            updateExistingChild()
        }
    }

    /**
     * Used after a failed create to return to the named new-child state.
     */
    private fun showNewChildScreen() {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.BackToNamedState("child-profile-new-fragment")
            )
        )
    }

    private fun onNoService() {
        showEditChildScreen()
    }

    /**
     * Built again on each call from the current dreamOnboarding feature flag value.
     */
    private fun prileNixAnalytics() = PrileNixAnalytics(
        store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value
    )

    /**
     * Looks up the service keyed by the device setup's service key, giving null when the map has
     * no such entry.
     */
    private fun findService() = store.state.core.database.services[getServiceId()]

    private fun getServiceId() = store.state.app.navigationState.deviceSetupState.serviceKey

    private fun setUiState(uiState: UiState) {
        mutableUiState.value = uiState
    }

    /**
     * Dispatches the action that clears write callbacks.
     */
    fun clearWriteCallbacks() {
        store.dispatch(WriteAction.ClearWriteCallbacks())
    }

    /**
     * Sends the current form to the store without navigating.
     */
    fun saveInput() {
        dispatchMonitoreeUpdate()
    }

    /**
     * Opens the add-picture screen with the current childId.
     */
    fun openChildScreen() {
        showEditChildScreen()
    }
}
