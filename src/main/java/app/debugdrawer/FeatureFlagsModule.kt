/*
 * Shows a fixed set of feature flags from the sock, core and cam sections of the app state in a
 * drawer list sorted by name, and lets the user pick a local override for any of them. The list is
 * filled from the current state on start, and again on every emission of the store's state flow
 * between open and close. Each row shows the flag's resolved value, wrapped in asterisks when the
 * local flag store holds an entry for its key. Tapping a row opens an override dialog. The choice
 * is written to the local flag store, and then a refresh action is dispatched to the store.
 */
package app.debugdrawer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeatureFlagConfigBinding
import app.databinding.FeatureFlagDrawerModuleBinding
import app.databinding.FeatureFlagItemBinding
import app.featureflag.FeatureFlag
import app.featureflag.LocalFlagStore
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2 as AppState
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import io.palaima.debugdrawer.base.DebugModuleAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This module allows the user to override feature flags.
 *
 * When a flag has a local override in this debug drawer, its value is shown
 * surrounded by asterisks, e.g. *true*
 */
class FeatureFlagsModule(
    private val activity: AppCompatActivity,
    private val store: Store<AppState>,
    private val localFlags: LocalFlagStore,
    private val dispatchers: DispatcherProvider,
) : DebugModuleAdapter() {
    private lateinit var binding: FeatureFlagDrawerModuleBinding
    private lateinit var adapter: FlagAdapter
    /**
     * Collection of the store's state flow started in onOpened and cancelled in onClosed; each
     * open overwrites it with a new job.
     */
    private var flowJob: Job? = null
    /**
     * The override dialog on screen, if any; kept so onStop can dismiss it, and set back to null
     * once it is dismissed.
     */
    private var dialog: Dialog? = null

    /**
     * The result is re-sorted by name, so a flag added anywhere in this listing still shows up in
     * alphabetical position.
     */
    private fun buildFlagList(state: AppState): List<FeatureFlag<*>> =
        listOf(
            state.sock.featureFlagState.sleepRealTimeHeartRate,
            state.sock.featureFlagState.sleepRealTimeOxygenLevel,
            state.sock.featureFlagState.sleepHistoricalHeartRate,
            state.sock.featureFlagState.sleepHistoricalOxygenLevel,
            state.sock.featureFlagState.tenMinuteAverageOxygen,

            state.sock.featureFlagState.routineBuilder,

            state.sock.featureFlagState.detailedChartsGraphs,
            state.sock.featureFlagState.oxygenScrollableChart,
            state.sock.featureFlagState.heartRateScrollableChart,
            state.sock.featureFlagState.heartRateScrollableChartTooltip,
            state.sock.featureFlagState.liveSleep,
            state.sock.featureFlagState.predictiveSleep,
            state.sock.featureFlagState.wellnessAlerts,
            state.sock.featureFlagState.sleepDetailAverageHeartRate,
            state.sock.featureFlagState.sleepDetailAverageOxygen,

            state.sock.featureFlagState.samd,
            state.sock.featureFlagState.dreamOnboarding,
            state.sock.featureFlagState.hardcodedEducationalContent,

            // Core
            state.core.featureFlagState.enableLogMiddleware,
            state.core.featureFlagState.firebaseRtdbOfflineCache,
            state.core.featureFlagState.enableLocalNpsLogic,
            state.core.featureFlagState.enableSigningInReferencesConditional,
            state.core.featureFlagState.enableGlobalAppMode,

            // Cam
            state.cam.featureFlags.enableQueuedControlService,
            state.cam.featureFlags.enableVideoClips,
            state.cam.featureFlags.enableV2Camera,
            state.cam.featureFlags.enableCryDetection,
            state.cam.featureFlags.enablePictureInPicture,
            state.cam.featureFlags.camV1QrCodeErrorCorrectionLevel,
            state.cam.featureFlags.camV2QrCodeErrorCorrectionLevel,
            state.cam.featureFlags.camV2IsUsingMemfault,
            state.cam.featureFlags.camV1IsUsingMemfault,
            state.cam.featureFlags.devAllowShortRoomComfortInterval,
            state.cam.featureFlags.devEnableCameraStreamingLogs
        ).sortedWith(FlagComparator())

    private class FlagComparator : Comparator<FeatureFlag<*>> {
        // sortedWith is stable, so flags with equal names keep the order in which buildFlagList
        // lists them.
        override fun compare(x: FeatureFlag<*>, y: FeatureFlag<*>) = compareValues(x.name, y.name)
    }

    private inner class FlagAdapter : RecyclerView.Adapter<FlagViewHolder>() {
        /**
         * Filled and cleared only by showFlags; the adapter itself never changes it.
         */
        val flags: MutableList<FeatureFlag<*>> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FlagViewHolder(
                FeatureFlagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
            val flag = flags[position]
            holder.bind(flag)
        }

        override fun getItemCount() = flags.size
    }

    private inner class FlagViewHolder(
        private val binding: FeatureFlagItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(flag: FeatureFlag<*>) {
            val value = flag.resolve().toString()
            binding.name.text = flag.name
            // The asterisks depend only on whether the local store has an entry for the key, not
            // on whether that entry differs from the resolved value.
            binding.value.text = if (localFlags.getLocalFlag(flag.key) != null) {
                "*$value*"
            } else {
                value
            }
            // Set on every bind because a recycled holder is reused for a different flag.
            binding.root.setOnClickListener { onFlagClicked(flag, it) }
        }

        private fun onFlagClicked(flag: FeatureFlag<*>, view: View) {
            // The dialog is preselected with the current local override, where null means none;
            // its callback stores the chosen value, null for the first option, and then dispatches
            // Refresh to the store.
            dialog = FlagOverrideDialog(
                activity,
                flag,
                localFlags.getLocalFlag(flag.key)
            ) {
                localFlags.setLocalFlag(flag.key, it)
                store.dispatch(FeatureFlagAction.Refresh)
            }

            // Clearing the field on dismiss stops onStop from dismissing a dialog that is already
            // gone.
            dialog?.setOnDismissListener { onDialogDismissed(it) }
            dialog?.show()
        }

        private fun onDialogDismissed(di: DialogInterface) {
            dialog = null
        }
    }

    class FlagOverrideDialog(
        context: Context,
        private val featureFlag: FeatureFlag<*>,
        private val localOverrideValue: String?,
        private val callback: (String?) -> Unit,
    ) : Dialog(context) {
        private lateinit var binding: FeatureFlagConfigBinding
        /**
         * Index i here matches child i of the radio group, because buttons are added in this
         * order, and the save handler relies on that. For a flag with result keys A and B, the
         * values are [null, A, B].
         */
        private val options: List<Pair<String, String?>> = listOf(
            "Use value from Split.io (or enum default if this is not set)" to null
        ) + featureFlag.results.keys.map {
            "Override value to '$it'" to it
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = FeatureFlagConfigBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            binding.title.text = featureFlag.name
            binding.description.text = featureFlag.description
            options.forEach {
                binding.radioGroup.addView(RadioButton(context).apply { text = it.first })
            }
            // With no override, null matches the first option; if the stored value is no longer a
            // result key, the index is -1 and no button is checked.
            val indexCurrentOverride = options.indexOfFirst { it.second == localOverrideValue }
            if (indexCurrentOverride >= 0) {
                binding.radioGroup.check(
                    binding.radioGroup.getChildAt(indexCurrentOverride).id
                )
            }
            binding.saveButton.setOnClickListener {
                // Maps the checked button id back to an option index; RadioGroup gives each added
                // button a generated id. If nothing is checked, no child matches and the callback
                // is not invoked, but the dialog still closes.
                for (i in 0 until binding.radioGroup.childCount) {
                    val radioButton = binding.radioGroup.getChildAt(i)
                    if (radioButton.id == binding.radioGroup.checkedRadioButtonId) {
                        callback.invoke(options[i].second)
                    }
                }
                dismiss()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showFlags(state: AppState) {
        // The whole list is replaced and redrawn, which is why the lint check on
        // notifyDataSetChanged is suppressed.
        adapter.flags.clear()
        adapter.flags.addAll(
            buildFlagList(state)
        )
        adapter.notifyDataSetChanged()
    }

    override fun onClosed() {
        super.onClosed()
        // Stops the state collection so the list is no longer rebuilt while the drawer is closed.
        flowJob?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        adapter = FlagAdapter()
        binding = FeatureFlagDrawerModuleBinding.inflate(inflater, parent, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(parent.context)
        return binding.root
    }

    override fun onOpened() {
        // Collection runs on the main dispatcher, so showFlags touches the views on the UI thread.
        super.onOpened()
        // update when the state changes
        flowJob = store.stateFlow
            .onEach {
                showFlags(it)
            }
            .launchIn(CoroutineScope(dispatchers.mainDispatcher))
    }

    override fun onStart() {
        super.onStart()
        // Gives the list a first fill from the current state, separately from the flow collection
        // started in onOpened.
        showFlags(store.state)
    }

    override fun onStop() {
        super.onStop()
        // Any open override dialog is dismissed when the drawer stops.
        dialog?.dismiss()
        dialog = null
    }

}
