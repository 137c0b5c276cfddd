/*
 * Shows an info page about the sleep graph, with the baby's name placed in its title and graph
 * text. newInstance stores the name in the arguments Bundle under BABY_NAME_KEY, and onCreateView
 * reads it back from there while inflating the view. The done button closes the page through
 * onBackPressed.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbelia.galbelia.R
import app.databinding.SleepGraphInfoBinding

class SleepGraphInfoFragment : InfoFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Falls back to the R.string.baby text when there are no arguments or no name is stored
        // under the key.
        val babyName = arguments?.getString(BABY_NAME_KEY) ?: getString(R.string.baby)

        val binding = SleepGraphInfoBinding.inflate(inflater, container, false).apply {
            titleLabel.text = getString(R.string.sleep_graph_tooltip_title, babyName)
            graphLabel.text = getString(R.string.sleep_graph_tooltip_text_graph, babyName)
            doneButton.setOnClickListener(this@SleepGraphInfoFragment::onBackClicked)
        }

        return binding.root
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    companion object {
        private const val BABY_NAME_KEY = "baby_name"

        @JvmStatic
        fun newInstance(babyName: String): SleepGraphInfoFragment {
            return SleepGraphInfoFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(BABY_NAME_KEY, babyName)
                }
            }
        }
    }
}
