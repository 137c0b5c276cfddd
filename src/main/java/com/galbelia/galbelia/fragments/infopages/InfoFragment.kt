package com.galbelia.galbelia.fragments.infopages

import androidx.annotation.LayoutRes
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction

open class InfoFragment (@LayoutRes contentLayoutId: Int = 0): OwletFragment(contentLayoutId) {

    // Back closes the info page and consumes the event.
    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store().dispatch(NavigationAction.HideInfoNavigationAction.instance)
        return true
    }

    // The close button does what back does.
    protected fun onCloseClick() {
        onBackPressed2()
    }
}
