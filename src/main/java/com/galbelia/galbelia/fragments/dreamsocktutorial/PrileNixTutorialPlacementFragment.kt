/*
 * Shows a placement tutorial whose content depends on the view model's UI state. onViewCreated
 * starts collecting uiState, and each emitted state goes through renderState. renderState first
 * loads animated step images into the binding's section views, then sets which sections are
 * visible. The isV4LayoutEnabled flag decides which section 4 receives the images and whether the
 * v4 sections are shown in place of the older ones. The next button, the up navigation and the
 * back press are all handed to the view model.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentPrileNixTutorialPlacementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.DreamEducationViewModel as PrileNixTutorialPlacementViewModel
import app.glide.ImageLoader
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.ListItem
import app.util.buildStyledText

class PrileNixTutorialPlacementFragment: OwletFragment(R.layout.fragment_dream_sock_tutorial_placement) {

    private val binding by viewBindingFragment(FragmentPrileNixTutorialPlacementBinding::bind)
    private val viewModel: PrileNixTutorialPlacementViewModel by viewModel()
    
    companion object {
        // Takes no arguments, so the new fragment carries no argument bundle.
        fun createFragment(): PrileNixTutorialPlacementFragment = PrileNixTutorialPlacementFragment()
    }

    /**
     * Sections 6 and 7 get their images in every state. Only the section 4 target depends on the
     * flag.
     */
    private fun loadStepImages(state: PrileNixTutorialPlacementViewModel.UiState){
        with(binding.layoutSection6) {
            val gif = R.raw.sock_v3_base_searching_green
            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(gif).into(stepImage)
        }
        // Both branches load the same three raw resources. The only difference is the target:
        // v4LayoutSection4 here, layoutSection4 in the else branch.
        if(state.isV4LayoutEnabled) {
            val socknotch = R.raw.sock_v3_align_notch
            val toestrap = R.raw.sock_v3_toe_strap
            val anklestrap = R.raw.sock_v3_ankle_strap

            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(socknotch).into(binding.v4LayoutSection4.alignNotchImage)
            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(toestrap).into(binding.v4LayoutSection4.toeStrapImage)
            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(anklestrap).into(binding.v4LayoutSection4.ankleStrapImage)
        } else {
            val socknotch = R.raw.sock_v3_align_notch
            val toestrap = R.raw.sock_v3_toe_strap
            val anklestrap = R.raw.sock_v3_ankle_strap

            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(socknotch).into(binding.layoutSection4.alignNotchImage)
            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(toestrap).into(binding.layoutSection4.toeStrapImage)
            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(anklestrap).into(binding.layoutSection4.ankleStrapImage)
        }
        with(binding.layoutSection7) {
            val gif = R.raw.sock_v3_pulsing_green
            ImageLoader.with(this@PrileNixTutorialPlacementFragment).load(gif).into(stepImage)
        }
    }

    private fun renderState(state: PrileNixTutorialPlacementViewModel.UiState){
        loadStepImages(state)
        applySectionVisibility(state)
    }

    /**
     * When isV4LayoutEnabled is false nothing is changed, so every section keeps whatever
     * visibility it already has.
     */
    private fun applySectionVisibility(state: PrileNixTutorialPlacementViewModel.UiState){
        if(state.isV4LayoutEnabled){
            binding.v4LayoutInstructions.root.visibility = View.VISIBLE

            binding.v4LayoutSection2.root.visibility = View.VISIBLE

            binding.v4LayoutSection3.root.visibility = View.VISIBLE

            binding.v4LayoutSection4.root.visibility = View.VISIBLE

            binding.v4LayoutSection5.root.visibility = View.VISIBLE
            // Each line of the step text becomes a bulleted item
            val placementText = binding.v4LayoutSection5.stepText
            // The current text is split on newlines. For example, "Pull\nAlign" becomes two
            // bulleted items in primary_text colour, which are then rebuilt into one styled text.
            placementText.text = placementText.text.toString().split("\n").map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }.let { items ->
                items.buildStyledText(requireContext())
            }

            // Hide the older layouts while the v4 steps are shown
            binding.layoutSection2.root.visibility = View.GONE
            binding.layoutSection3.root.visibility = View.GONE
            binding.layoutSection4.root.visibility = View.GONE
            binding.layoutSection5.root.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
        // again on return. renderState then runs again for whatever uiState emits after the
        // restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                viewModel.uiState.collect(::renderState)
            }
        }

        // The fragment only forwards the clicks. The view model decides what continuing or asking
        // for support leads to.
        binding.nextButton.setOnClickListener { viewModel.onContinue() }
        binding.upNavigation.setOnClickListener { viewModel.onSupportClick() }
    }

    /**
     * The result of the back press is the Boolean returned by onSupportClick. This is the same
     * call the up navigation makes.
     */
    override fun onBackPressed2(): Boolean = viewModel.onSupportClick()
}
