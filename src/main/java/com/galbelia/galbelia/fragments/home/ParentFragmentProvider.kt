/*
 * Returns the fragment it was given on every call, as a no-argument producer.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

class ParentFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
