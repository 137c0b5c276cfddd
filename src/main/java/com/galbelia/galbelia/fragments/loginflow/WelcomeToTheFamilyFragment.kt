package com.galbelia.galbelia.fragments.loginflow

import com.galbelia.galbelia.LoginActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.NextTitleBinding as FragmentOwletFamilyBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.core.AuthenticationAction
import app.navigation.Destination
import app.navigation.LoginDestination
import kotlin.jvm.JvmStatic

/**
 * Closes the login flow with a button that enters the main app. Each onStart labels the button and
 * asks the store to check the authentication state. Tapping it swaps LoginActivity for
 * MainActivity, then queues the pairing-success screen and the Home tab through the shared store.
 * Back returns to SignUp.
 */
class WelcomeToTheFamilyFragment : OwletFragment(R.layout.fragment_owlet_family) {
    private val binding by viewBindingFragment(FragmentOwletFamilyBinding::bind)

    override fun onStart() {
        super.onStart()
        binding.nextBar.apply {
            title.setText(getString(R.string.to_home))
            container.setOnClickListener {
                navigateToHome()
            }
        }
        // This is dispatched on every onStart, not only the first time the screen is shown.
        GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            LoginNavigationAction(
                LoginDestination.SignUp
            )
        )
        // Returns false, whereas RegionSelectFragment returns true after a similar dispatch.
        return false
    }

    private fun navigateToHome() {
        (activity as? LoginActivity)?.let {
            it.startActivity(MainActivity.createIntent(it))
            // Finishing the login activity removes it from the back stack, so Back from the main
            // app does not return here.
            it.finish()
        }

        GalbeLiaApp.store.apply {
            dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
            dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WelcomeToTheFamilyFragment()
    }
}
