/*
 * Shows a region picker during login and keeps the store's saved region and active environment in
 * step with the selection. Each onStart wires the back button, the next button and the picker,
 * then resets the selection from resolveRegion. Assigning currentRegion is the single path that
 * both records the region and dispatches the preference save and environment change. Next saves
 * the region again and moves to the Landing destination, while back moves to SignUp.
 */
package com.galbelia.galbelia.fragments.loginflow

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.RegionBinding as FragmentRegionSelectBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.navigation.LoginDestination
import kotlin.jvm.JvmStatic
import app.network.Region2 as Region
import app.onboarding.resolveRegion
import app.state3.AppState2 as AppState
import app.util.addOnRegionClick

class RegionSelectFragment : OwletFragment(R.layout.fragment_region_select) {
    private val binding by viewBindingFragment(FragmentRegionSelectBinding::bind)
    private var region: Region? = null

    override fun onStart() {
        super.onStart()
        binding.apply {
            backButton.setOnClickListener { onBackPressed() }
            next.container.setOnClickListener {
                saveSelectedRegion()
                GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginDestination.Landing))
            }
            regionView.editText.addOnRegionClick(
                GalbeLiaApp.store.state.core.configuration.availableEnvironments
            ) { selectedRegion ->
                currentRegion = selectedRegion
            }
        }
        // Runs on every onStart after the listeners are set, so returning to this screen replaces
        // any earlier pick with the resolved region.
        initRegion()
    }

    private fun saveSelectedRegion() {
        // With no region chosen, Next still navigates but nothing is saved.
        region ?: return
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.SaveUserRegion(region!!))
    }

    /**
     * Sets the region; a non-null region is saved and its environment applied
     */
    private var currentRegion: Region?
        get() = region
        set(value) {
            region = value
            // A null value clears the field and skips both dispatches, leaving the stored region
            // and environment unchanged.
            value ?: return
            val store = GalbeLiaApp.store
            store.dispatch(SharedPreferencesAction.SaveUserRegion(value))
            // The environment comes from the chosen region, so picking a region also switches the
            // configured environment.
            store.dispatch(ConfigurationAction.SetEnvironment(value.environment))
        }

    private fun initRegion() {
        currentRegion = resolveRegion(resources)
        binding.regionView.setText(getString(region!!.displayRegion))
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginDestination.SignUp))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = RegionSelectFragment()
    }
}
