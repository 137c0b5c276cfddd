/*
 * Shows the child profile setup screen and wires its back and setup buttons to store navigation
 * actions. Each start resolves a child id from store state: first deviceSetupState.serviceUserId,
 * then the service matching the sock setup DSN. Back, from the up arrow or the system key, returns
 * to the default full-screen destination. The setup button dispatches the CameraSetupCancelled
 * destination.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.ChildPhotoBinding as FragmentSetUpChildProfileBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination
import app.util.findServiceByDsn
import app.util.owletActivity

internal class SetUpChildProfileFragment : OwletFragment(R.layout.fragment_set_up_child_profile) {

    private val binding by viewBindingFragment { FragmentSetUpChildProfileBinding.bind(it) }

    /**
     * Recomputed from store state on every onStart rather than kept across starts.
     */
    private var childId: String? = null

    companion object Factory {
        @JvmStatic
        fun newInstance() = SetUpChildProfileFragment()
    }

    override fun onStart() {
        super.onStart()
        // A null serviceUserId becomes an empty string, so the check below treats null and empty
        // alike.
        childId = GalbeLiaApp.store.state.app.navigationState.deviceSetupState.serviceUserId ?: ""
        if (childId.isNullOrEmpty()) {
            val dsn = GalbeLiaApp.store.state.app.sockSetupState.dsn
            val info = GalbeLiaApp.store.state.core.findServiceByDsn(dsn)
            // If no service matches the DSN, childId stays empty.
            if (info != null) {
                childId = info.id
            }
        }

        binding.apply {
            nextLayout.title.text = resources.getString(R.string.set_up_child_profile)

            upNavigation.setOnClickListener(::onBackClicked)
            nextLayout.button.setOnClickListener(::onSetupClicked)
        }
    }

    /**
     * Returning true marks the back press as handled once the default destination is dispatched.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun onBackClicked(view: View) {
        // Delegates to the hosting activity's back handling rather than calling this fragment's
        // override directly.
        owletActivity().onBackPressed()
    }

    private fun onSetupClicked(view: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled)
        )
    }
}
