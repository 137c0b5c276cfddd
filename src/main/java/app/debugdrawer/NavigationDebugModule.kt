/*
 * Builds a debug-drawer panel of buttons that dispatch navigation and shared-preference actions to
 * the global GalbeLiaApp store. The buttons open full-screen destinations or replay the clean-sock
 * reminder sheet. Every button first reads the hardcodedEducationalContent feature flag from the
 * store's current state and does nothing when the flag is off. onCreateView fills the binding
 * field before any listener is set, and the listeners then use the store directly, with no other
 * state of their own.
 */
package app.debugdrawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.databinding.HardcodedContentDebugBinding
import app.navigation.Destination
import app.util.findCameraForMonitoree
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import io.palaima.debugdrawer.base.DebugModuleAdapter

class NavigationDebugModule(
    private val callingActivity: AppCompatActivity
) : DebugModuleAdapter() {
    /**
     * Null until onCreateView inflates the layout; reading requireBinding before then throws.
     */
    private var binding: HardcodedContentDebugBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Walks the current state from the selected monitoree to its id, then to the camera that
     * findCameraForMonitoree returns for that id, and yields that camera's dsn. The result is null
     * when no monitoree is selected or no camera comes back. That null is passed on unchanged to
     * the destination.
     */
    private fun getAccountId(): String? {
        val monitoree = GalbeLiaApp.store.stateFlow.value.app.navigationState.selectedMonitoree
        return monitoree?.id?.let {
            GalbeLiaApp.store.stateFlow.value.findCameraForMonitoree(
                it
            )
        }?.dsn
    }

    /**
     * Read from the store on each click rather than cached, so flipping the flag takes effect
     * without rebuilding the panel.
     */
    private fun isFeatureEnabled() = GalbeLiaApp.store.stateFlow.value.sock.featureFlagState.hardcodedEducationalContent.value

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): View {
        binding = HardcodedContentDebugBinding.inflate(inflater)

        // Looks up the account id at click time, so the destination gets the monitoree selected
        // when the button is pressed, not when the panel was built.
        requireBinding.findingHome.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.GuideFindingHomeEducationalContent(
                            getAccountId()
                        )
                    )
                )
            }
        }
        // These four buttons open fixed destinations that take no arguments, under the same
        // feature-flag gate.
        requireBinding.sockPlacement.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.ArchiveView
                    )
                )
            }
        }
        requireBinding.sockIrritation.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.ExportStart
                    )
                )
            }
        }
        requireBinding.replacingSensors.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.ArchiveDone
                    )
                )
            }
        }
        requireBinding.sockCleaning.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.ExportDone
                    )
                )
            }
        }

        // The three dispatches go in a fixed order. First the stored last-shown date is cleared,
        // then the bottom sheet is requested, and only then is the new reminder recorded as shown.
        requireBinding.sockCleaningReminder.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.ClearNewSockReminderLastShownDate)
                GalbeLiaApp.store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.DidShowNewCleanSockReminder)
            }
        }
        // Only clears the stored last-shown date and shows nothing, unlike the reminder button
        // above, which also opens the sheet.
        requireBinding.resetCleaningReminder.setOnClickListener {
            if (isFeatureEnabled()) {
                GalbeLiaApp.store.dispatch(SharedPreferencesAction.ClearNewSockReminderLastShownDate)
            }
        }
        return requireBinding.root
    }
}
