/*
 * Shows the explanation for one history-graph tooltip as an icon, a label and a description, each
 * given as an Android resource id. createInstance packs the three ids into the fragment arguments
 * under fixed keys. The private getters read them back when the view is created, falling back to a
 * hidden icon or empty text when arguments or context are missing. The up button goes through
 * onBackPressed, which dispatches a navigation action back to the history screen.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.TooltipBinding
import app.navigation.SleepDetailAction

class ScrubbableGraphTooltipInfoFragment : OwletFragment(R.layout.fragment_scrubbable_graph_tooltip_info) {

    private val binding by viewBindingFragment(TooltipBinding::bind)

    companion object {
        @JvmStatic
        fun createInstance(@DrawableRes tooltipIconRes: Int, @StringRes tooltipLabelRes: Int, @StringRes tooltipDescriptionRes: Int): ScrubbableGraphTooltipInfoFragment {
            val scrubbableGraphTooltipInfoFragment = ScrubbableGraphTooltipInfoFragment()
            val bundle = Bundle()
            bundle.putInt("tooltip_icon_res", tooltipIconRes)
            bundle.putInt("tooltip_label_res", tooltipLabelRes)
            bundle.putInt("tooltip_description_res", tooltipDescriptionRes)
            scrubbableGraphTooltipInfoFragment.arguments = bundle
            return scrubbableGraphTooltipInfoFragment
        }
    }


    /**
     * Returns null only when the fragment has no arguments; if the bundle lacks the key, getInt
     * returns 0 rather than null.
     */
    private fun getTooltipIconRes(): Int? {
        val arguments = arguments
        if (arguments == null) {
            return null
        }
        return arguments.getInt("tooltip_icon_res")
    }

    /**
     * Empty when there are no arguments or the fragment has no context to resolve the string.
     */
    private fun getTooltipLabel(): String {
        val arguments = arguments
        if (arguments == null) {
            return ""
        }
        return context?.getString(arguments.getInt("tooltip_label_res")) ?: ""
    }

    private fun getTooltipDescription(): String {
        val arguments = arguments
        if (arguments == null) {
            return ""
        }
        return context?.getString(arguments.getInt("tooltip_description_res")) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is read once into a local and reused for every view below.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        val tooltipIconRes = getTooltipIconRes()
        if (tooltipIconRes != null) {
            val num = tooltipIconRes
            binding.tooltipInfoIcon.visibility = View.VISIBLE
            binding.tooltipInfoIcon.setImageResource(num)
        } else {
            binding.tooltipInfoIcon.visibility = View.GONE
        }
        binding.tooltipInfoLabel.text = getTooltipLabel()
        binding.tooltipDescription.text = getTooltipDescription()
        // Routes the up arrow through the same path as a back press.
        binding.upNavigation.setOnClickListener { onBackPressed() }
    }

    /**
     * Always navigates to the history screen with an empty sleep detail, then returns false.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return false
    }

}
