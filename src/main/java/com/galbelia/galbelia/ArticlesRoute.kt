/*
 * Route for the articles screen: given the fragment's companion, it pairs a fixed key with a
 * fragment newly built on each call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.ArticlesFragment

internal object ArticlesRoute : (ArticlesFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: ArticlesFragment.Companion): Pair<String, OwletFragment> =
        "articles-fragment" to scope.newInstance()
}
