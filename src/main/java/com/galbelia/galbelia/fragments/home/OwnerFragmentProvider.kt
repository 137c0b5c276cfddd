/*
 * Returns the same fragment on every call, serving as a no-argument producer.
 */
package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
