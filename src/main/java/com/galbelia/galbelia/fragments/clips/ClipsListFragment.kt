/*
 * Shows the video clips for one device's monitoree, with a type filter, a multi-select mode and
 * bulk deletion. A view model built from the "DeviceKey" argument exposes a state flow.
 * observeViewModel collects that flow while the view is started and applies the token, endpoint,
 * sorted clips, filter and selection mode to the adapter. User actions go the other way: button
 * clicks, spinner choices and adapter callbacks call the view model, which then emits new state.
 * The view lifecycle reaches STARTED only after onStart returns, so the adapter created there
 * already exists when the first emission is collected.
 */
package com.galbelia.galbelia.fragments.clips

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.clip.EventType
import app.clip.VideoClip
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.ClipsListBinding as FragmentClipsListBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.Destination
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.adapters.VideoClipAdapter as ClipsListRecyclerViewAdapter
import app.state3.AppState2
import app.state2.Store
import app.util.findFirstServiceForDevice
import app.util.findMonitoreeByServiceKey
import app.setup2.VideoClipsViewModel

class ClipsListFragment : OwletFragment(R.layout.fragment_clips_list) {

    private lateinit var clipsListAdapter: ClipsListRecyclerViewAdapter

    /**
     * The factory runs on the first access of viewModel. A missing argument becomes an empty key,
     * and if no service or monitoree is found the view model still gets created, with an empty
     * string as the monitoree id.
     */
    private val viewModel: VideoClipsViewModel by viewModels {
        viewModelFactory {
            initializer {
                val deviceKey = arguments?.getString("DeviceKey") ?: ""
                val store: Store<AppState2> = di.direct.instance()
                // Resolves the monitoree linked to the service of this device
                val service = store.state.core.firebaseDatabase.findFirstServiceForDevice(deviceKey)
                val monitoree =
                    store.state.core.firebaseDatabase.findMonitoreeByServiceKey(service?.id)
                VideoClipsViewModel(monitoree?.id ?: "", store)
            }
        }
    }

    private val binding: FragmentClipsListBinding by viewBindingFragment(FragmentClipsListBinding::bind)

    /**
     * Orders clips newest first by eventStartTime, so start times 5, 9, 7 reach the adapter as 9,
     * 7, 5.
     */
    private fun submitClips(clipsList: List<VideoClip>) =
        clipsListAdapter.submitClips(clipsList.sortedByDescending { it.eventStartTime })

    private fun setupButtons() {
        binding.backArrow.setOnClickListener(::onBackButtonClick)
        binding.massSelectButton.setOnClickListener(::onSelectButtonClick)
        binding.deleteButton.setOnClickListener(::onDeleteButtonClick)
    }

    /**
     * The cast refers to the same adapter instance stored in clipsListAdapter by
     * setupRecyclerView. Relabelling the select button to Cancel lets the same button leave the
     * mode, because its click only calls toggleSelecting.
     */
    private fun enterSelectionMode() {
        (binding.cameraClipsList.adapter as ClipsListRecyclerViewAdapter).enterSelectionMode()
        binding.deleteButton.visibility = View.VISIBLE
        binding.massSelectButton.text = getString(R.string.cancel)
    }

    private fun showDeleteDialog() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.apply {
            setTitle(R.string.delete_video_clips_question)
            setMessage(R.string.delete_video_clips_warning)
            setPositiveButton(R.string.delete_selected, ::onDeleteConfirmed)
            setNegativeButton(R.string.cancel, ::onCancelDelete)
            show()
        }
    }

    /**
     * The selected clips are read from the adapter when the user confirms, not when the dialog
     * opens. The button position argument is ignored.
     */
    private fun onDeleteConfirmed(dialog: DialogInterface, position: Int) {
        viewModel.deleteClips(clipsListAdapter.getSelectedClips())
        dialog.dismiss()
    }

    /**
     * Runs on every ShowClipsList emission, so the matching mode is reapplied even when
     * isSelecting has not changed.
     */
    private fun setSelectionMode(isSelecting: Boolean) {
        if (isSelecting) enterSelectionMode()
        else exitSelectionMode()
    }

    /**
     * Compares the spinner label with localized strings. Both the all-clips label and any
     * unmatched label map to null, which is what changeFilter receives when no event type applies.
     */
    private fun parseFilterType(filterName: String): EventType? {
        return when (filterName) {
            resources.getString(R.string.all_clips) -> null
            resources.getString(R.string.cry_detection_only) -> EventType.Cry
            resources.getString(R.string.motion_detection_only) -> EventType.Motion
            resources.getString(R.string.sound_detection_only) -> EventType.Sound
            else -> null
        }
    }

    private fun exitSelectionMode() {
        (binding.cameraClipsList.adapter as ClipsListRecyclerViewAdapter).exitSelectionMode()
        binding.deleteButton.visibility = View.GONE
        binding.massSelectButton.text = getString(R.string.select)
    }

    /**
     * Runs on every onStart, so a fresh adapter replaces the old one each time the fragment
     * restarts. The itemDecorationCount check keeps dividers from stacking up across restarts. If
     * the drawable lookup returns null, the divider keeps its default drawable.
     */
    private fun setupRecyclerView() =
        with(binding.cameraClipsList) {
            layoutManager = LinearLayoutManager(requireContext())
            val dividerItem =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(requireContext(), R.drawable.clips_divider_item)?.also {
                dividerItem.setDrawable(it)
            }
            if (itemDecorationCount == 0) addItemDecoration(dividerItem)
            val clipsAdapter =
                ClipsListRecyclerViewAdapter(
                    { clipId, eventType ->
                        viewModel.showFullScreen(clipId, eventType)
                    },
                    { viewModel.toggleClipCheck(it) },
                )
            adapter = clipsAdapter
            clipsListAdapter = clipsAdapter
        }

    /**
     * The spinner shows clip_filter_array, and onItemSelected indexes that same array. Reordering
     * the array therefore changes labels and filters together.
     */
    private fun setupFilterSpinner() {
        binding.filterSpinner.adapter =
            ArrayAdapter(
                binding.cameraClipsList.context,
                R.layout.owlet_spinner_item,
                R.id.itemName,
                ArrayList(resources.getStringArray(R.array.clip_filter_array).toList()),
            ).apply {
                setDropDownViewResource(R.layout.owlet_spinner_dropdown_item)
            }
        binding.filterSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // For example, position 2 yields the third label in the array, which
                    // parseFilterType then turns into an EventType or null.
                    val filterElement = resources.getStringArray(R.array.clip_filter_array)[position]
                    viewModel.changeFilter(parseFilterType(filterElement))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    override fun onStart() {
        super.onStart()
        setupRecyclerView()
        setupFilterSpinner()
        setupButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Collection is tied to viewLifecycleOwner and restarts at each STARTED. It is cancelled
        // below STARTED, so no updates touch the views while they are stopped or after they are
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.onEach { state ->
                    when (state) {
                        is VideoClipsViewModel.ClipsState.ShowClipsList -> {
                            // Only non-null fields are applied; a null field leaves the adapter's
                            // previous setting in place. Token and endpoint are set before clips
                            // are submitted, and the filter is applied after them.
                            state.firebaseToken?.let { token -> removeClip(token) }
                            state.environmentEndpoint?.let { updateEndpoint(it) }
                            state.clipsList?.let { submitClips(it) }
                            state.filterType?.let { filter -> setAdapterFilter(filter) }
                            setSelectionMode(state.isSelecting)
                        }
                        // Nothing is rendered until the view model emits ShowClipsList.
                        VideoClipsViewModel.ClipsState.InitialState -> {}
                    }
                }.launchIn(this)
            }
        }
    }

    private fun updateEndpoint(environmentEndpoint: String) {
        clipsListAdapter.setEndpoint(environmentEndpoint)
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed2()
    }

    private fun onSelectButtonClick(view: View) {
        viewModel.toggleSelecting()
    }

    private fun onDeleteButtonClick(view: View) {
        showDeleteDialog()
    }

    /**
     * Only passes the token to the adapter's setToken.
     */
    private fun removeClip(token: String) {
        clipsListAdapter.setToken(token)
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener on the dialog would run;
     * showDeleteDialog sets none.
     */
    private fun onCancelDelete(p0: DialogInterface, p1: Int) {
        p0.cancel()
    }

    private fun setAdapterFilter(filter: EventType) {
        clipsListAdapter.filterByType(filter)
    }

    override fun onBackPressed2(): Boolean {
        // Back does not pop the stack here. It navigates with ShowFullScreen to Destination.DefaultState()
        // and always reports the press as handled.
        GalbeLiaApp.navigator().navigate(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceKey: String): ClipsListFragment {
            // This key must match the "DeviceKey" read in the view model factory. If the two
            // differ, the factory falls back to an empty device key.
            val deviceKeyArgs = "DeviceKey"
            return ClipsListFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(deviceKeyArgs, deviceKey)
                    }
            }
        }
    }
}
