/*
 * Displays articles in a two-column vertical grid and sends both the on-screen back control and
 * back presses to a BackPressViewModel supplied through Kodein.
 */
package com.galbelia.galbelia.fragments.guide

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticlesListBinding as FragmentArticlesBinding
import app.inbox.InboxArticleAdapter
import app.setup2.BackPressViewModel
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel
import kotlin.jvm.JvmStatic

class ArticlesFragment: OwletFragment(R.layout.fragment_articles) {

    companion object {
        @JvmStatic
        fun newInstance() = ArticlesFragment()
    }

    private val viewModel: BackPressViewModel by viewModel()
    private val binding by viewBindingFragment(FragmentArticlesBinding::bind)

    override fun onStart() {
        super.onStart()
        binding.backNavigation.setOnClickListener {
            onBackPressed2()
        }
        // Runs on every onStart, so each restart replaces the layout manager and creates a fresh
        // adapter with grid mode on.
        binding.articlesRecyclerView.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        binding.articlesRecyclerView.adapter = InboxArticleAdapter(grid = true)
    }

    /**
     * Reports the press as handled or not exactly as the view model decides; the back control's
     * click listener ignores this result.
     */
    override fun onBackPressed2(): Boolean = viewModel.onBackPressed()
}
