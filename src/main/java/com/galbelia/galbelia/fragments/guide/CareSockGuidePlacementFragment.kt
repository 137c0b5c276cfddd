/*
 * Shows the care-sock placement guide. When the view is created, the fragment wires the
 * up-navigation button and sets four fixed size-placement drawables. It then loads five raw
 * animation resources into section images through ImageLoader and restyles section five's body
 * text as bullets. Both the up tap and the back press close the screen through
 * MoveAsNeededViewModel.onClose. Every helper reads the view binding, so each must run only after
 * the view exists.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentCareSockGuidePlacementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.glide.ImageLoader
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.MoveAsNeededViewModel
import app.util.ListItem
import app.util.buildStyledText

class CareSockGuidePlacementFragment : OwletFragment(R.layout.fragment_care_sock_guide_placement) {

    companion object Factory {
        /**
         * Builds a new fragment with no arguments.
         */
        fun createInstance(): CareSockGuidePlacementFragment {
            return CareSockGuidePlacementFragment()
        }
    }

    private val viewModel by viewModel<MoveAsNeededViewModel>()
    private val binding by viewBindingFragment(FragmentCareSockGuidePlacementBinding::bind)

    /**
     * Starts one ImageLoader request per image. Each request is scoped to this fragment through
     * with(this). Each one targets an image view in sections one, four or six.
     */
    private fun loadAnimations() {
        ImageLoader.with(this)
            .load(R.raw.sock_v3_base_searching_green)
            .into(binding.layoutSection1.image)

        ImageLoader.with(this)
            .load(R.raw.sock_v3_align_notch)
            .into(binding.v4LayoutSection4.alignNotchImage)

        ImageLoader.with(this)
            .load(R.raw.sock_v3_toe_strap)
            .into(binding.v4LayoutSection4.toeStrapImage)

        ImageLoader.with(this)
            .load(R.raw.sock_v3_ankle_strap)
            .into(binding.v4LayoutSection4.ankleStrapImage)

        ImageLoader.with(this)
            .load(R.raw.sock_v3_pulsing_green)
            .into(binding.layoutSection6.image)
    }

    /**
     * Splits the current text on "\n" and turns each line into a bulleted item in primary_text
     * color. For example, "Step one\nStep two" becomes two bullets. It runs once for each view
     * creation.
     */
    private fun applyTextStyling() {
        // Each line of the text is shown as a bulleted item
        binding.v4LayoutSection5.bodyText.text = binding.v4LayoutSection5.bodyText.text.toString()
            .split("\n").map { bullet ->
                ListItem.BulletedItem(bulletedCharSequence = bullet, textColorRes = R.color.primary_text)
            }.let { listItems -> listItems.buildStyledText(requireContext()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        binding.upNavigation.setOnClickListener(::onContinueClicked)

        // Sets the four left and right images for sizes one and two directly in code.
        binding.v4LayoutSection2.sizeOneLeft.setImageResource(R.drawable.ic_sock_placement_size_1_left_white_fill)
        binding.v4LayoutSection2.sizeOneRight.setImageResource(R.drawable.ic_sock_placement_size_1_right_white_fill)
        binding.v4LayoutSection2.sizeTwoLeft.setImageResource(R.drawable.ic_sock_placement_size_2_left_white_fill)
        binding.v4LayoutSection2.sizeTwoRight.setImageResource(R.drawable.ic_sock_placement_size_2_right_white_fill)
        // Runs after the click listener and the static images are set, because both helpers need
        // the bound views.
        loadAnimations()
        applyTextStyling()
    }

    /**
     * The clicked view is ignored. This handler and onBackPressed both call onClose.
     */
    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onClose()
    }

    override fun onBackPressed(): Boolean {
        viewModel.onClose()
        // Returns true after closing, which reports the back press as handled.
        return true
    }
}
