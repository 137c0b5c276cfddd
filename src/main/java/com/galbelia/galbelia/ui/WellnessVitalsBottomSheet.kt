/*
 * Shows a cancelable bottom sheet for one child monitoree and its avatar. The monitoree comes from
 * the constructor, or after recreation from the app store by the id kept in the arguments. Once
 * the view exists, the sheet asks AvatarViewModel to load the avatar and switches between the
 * avatar and no-avatar layouts as states arrive. The settings button closes the sheet and passes
 * the monitoree to the view model's openDeviceDetail.
 */
package com.galbelia.galbelia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.AlarmDisabledSheetBinding
import app.glide.ImageLoader
import app.setup2.AvatarViewModel
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The default lets the framework recreate this fragment through the no-argument constructor. The
 * monitoree's id is kept in the arguments, so a sheet recreated that way finds it in the store again.
 */
class WellnessVitalsBottomSheet(
    private var selectedMonitoree: Reference.Monitoree.ChildMonitoree? = null
) : BottomSheetDialogFragment(), DIAware {

    init {
        // The id goes under "baby_id", the key onCreate reads back; a null monitoree leaves the
        // arguments untouched.
        selectedMonitoree?.let { arguments = Bundle().apply { putString("baby_id", it.id) } }
    }

    override val di by closestDI()
    private val viewModel: AvatarViewModel by viewModel()
    /**
     * Glide shows this drawable in the avatar view until the avatar URL has loaded.
     */
    private val placeholderResId = R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode
    /**
     * Set in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AlarmDisabledSheetBinding

    private fun onCloseClicked(view: View?) {
        dismiss()
        // The monitoree passed here may be null when the store held no entry for the saved id.
        viewModel.openDeviceDetail(selectedMonitoree)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet looks its monitoree up by id; an id not (yet) in the store leaves it null.
        if (selectedMonitoree == null) {
            // The safe cast also yields null when the stored monitoree is not a ChildMonitoree,
            // and missing arguments look up a null key.
            selectedMonitoree = GalbeLiaApp.store.state.core.monitoreeState.monitorees[arguments?.getString("baby_id")] as? Reference.Monitoree.ChildMonitoree
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself.
        binding = AlarmDisabledSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        binding.goSettingsButton.setOnClickListener { view -> onCloseClicked(view) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and the block runs again on
            // return, calling getAvatarState anew each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getAvatarState().collect { state ->
                    applyAvatarState(state)
                }
            }
        }
        // Runs on every view creation, including after recreation, with whatever monitoree
        // onCreate resolved, possibly null.
        viewModel.loadAvatar(selectedMonitoree)
    }

    private fun applyAvatarState(state: AvatarViewModel.AvatarState) {
        when (state) {
            is AvatarViewModel.AvatarState.Avatar -> {
                binding.avatarLayout.root.visibility = View.VISIBLE
                binding.noAvatarLayout.visibility = View.GONE
                // The image is cropped to a circle before it is shown.
                ImageLoader.with(this)
                    .load(state.url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(placeholderResId)
                    .into(binding.avatarLayout.monitoreeAvatar)
            }
            is AvatarViewModel.AvatarState.Loading -> {
                // Loading shows the same layout as Avatar but starts no image load.
                binding.avatarLayout.root.visibility = View.VISIBLE
                binding.noAvatarLayout.visibility = View.GONE
            }
            is AvatarViewModel.AvatarState.Empty -> {
                // Empty swaps the avatar layout for the no-avatar layout.
                binding.avatarLayout.root.visibility = View.GONE
                binding.noAvatarLayout.visibility = View.VISIBLE
            }
        }
    }
}
