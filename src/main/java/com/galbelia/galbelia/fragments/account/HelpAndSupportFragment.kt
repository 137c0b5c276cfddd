/*
 * Shows the help and support screen, rebuilt from the current store state on every start: remote
 * config and premium status decide which product-guide rows appear, feature flags decide the
 * logging and medical-device rows, and each row opens a help link read from remote config at tap
 * time. Two hidden gestures live here too: repeated navigation-bar taps enable logging, and
 * alternating version-label and header taps open DrawerEntryActivity. The tap counters are
 * fragment fields, so they carry over from one stop and start to the next.
 */
package com.galbelia.galbelia.fragments.account

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.mitenia.aylasdk.MiteNia as SockSdk
import app.databinding.HelpSettingsBinding as FragmentHelpAndSupportBinding
import app.navigation.Destination
import app.navigation.SleepStatusState
import app.state3.AppState2
import app.util.openUrl
import app.util.showToast
import com.galbelia.galbelia.DrawerEntryActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.redux.SharedPreferencesAction

class HelpAndSupportFragment : OwletFragment(R.layout.fragment_help_and_support) {
    private val binding by viewBindingFragment(FragmentHelpAndSupportBinding::bind)

    /**
     * Taps counted toward enabling logging; nothing in this fragment resets it.
     */
    private var tapCount: Int = 0
    private var loggingEnabled: Boolean = false
    /**
     * Set by a version-label tap and cleared by the next header tap, whether or not that tap
     * counted.
     */
    private var secretTapArmed: Boolean = false
    private var secretTapCount: Int = 0

    override fun onStart() {
        super.onStart()

        binding.accountOwletProductGuidesHeader.setOnClickListener { onLogoTapped(it) }
        binding.appVersion.setOnClickListener { armSecretTap(it) }
        // The label shows the fixed name and number passed here, not values read from the
        // installed package.
        binding.appVersion.text = resources.getString(R.string.app_version_care, "2.23.2", 41947)
        binding.sockSdkVersion.text = resources.getString(R.string.sock_sdk_version, SockSdk.getVersion())

        val state = GalbeLiaApp.store.state
        // Throws ClassCastException if the store holds another state type; after the cast, state
        // is smart-cast, which is why state.core compiles below.
        val appState = state as AppState2
        val support = state.core
        // Either the remote-config switch or premium status alone is enough to show the
        // third-generation sock row.
        val unlockedFeatures = support.remoteConfigState.smartSock3SetupEnabled || support.sharedPreferencesState.isPremium()

        binding.backNavigation.setOnClickListener { onCloseClick(it) }
        binding.visitHelpCenterLayout.setOnClickListener { copyChatAddress(it) }

        if (unlockedFeatures) {
            binding.owletSockV3Layout.visibility = View.VISIBLE
            binding.owletSockV3Layout.setOnClickListener { copyFaqUrl(it) }
        } else {
            binding.owletSockV3Layout.visibility = View.GONE
        }

        binding.owletSockV2Layout.visibility = View.VISIBLE
        binding.owletSockV2Layout.setOnClickListener { copyCommunityUrl(it) }
        binding.prileNixLayout.visibility = View.GONE

        binding.owletCamLayout.setOnClickListener { copyPhoneNumber(it) }
        binding.owletCam2Layout.setOnClickListener { copyWebsiteUrl(it) }
        binding.troubleshootingLayout.setOnClickListener { copyDiagnosticsEmail(it) }
        binding.termsAndConditionsLayout.setOnClickListener { copyEmailAddress(it) }

        // Needs both the middleware flag and completed setup; a false result is also what lets
        // onVersionTapped count taps.
        loggingEnabled = support.featureFlagState.enableLogMiddleware.value && support.sharedPreferencesState.isSetupComplete()
        if (loggingEnabled) {
            showLoggingOption()
        }

        // Before setup completes the bar gets no listener, so the logging gesture cannot start.
        if (support.sharedPreferencesState.isSetupComplete()) {
            binding.navigationBar.setOnClickListener { onVersionTapped(it) }
        }

        val medicalDevice = appState.sock.featureFlagState.samd.value
        binding.medicalDeviceInfoLayout.visibility = if (medicalDevice) View.VISIBLE else View.GONE
        binding.medicalDividerView.visibility = if (medicalDevice) View.VISIBLE else View.GONE
        binding.medicalLabel.visibility = if (medicalDevice) View.VISIBLE else View.GONE

        // The listener is set even when the flag hides the row, but a GONE view receives no taps.
        binding.medicalDeviceInfoLayout.setOnClickListener { openInfoScreen(it) }
    }

    private fun openInfoScreen(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Offline))
    }

    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }


    /**
     * Re-reads the store on each call, so link handlers use the remote config current at tap time
     * rather than at start.
     */
    private fun appState(): AppState2 = (GalbeLiaApp.store.state as AppState2)

    private fun copyWebsiteUrl(view: View) {
        val url = appState().core.remoteConfigState.helpLinks.cam_2_product_guide
        // When the fragment is detached, context is null and the tap does nothing.
        context?.let { openUrl(it, url) }
    }

    private fun copyPhoneNumber(view: View) {
        val url = appState().core.remoteConfigState.helpLinks.cam_product_guide
        context?.let { openUrl(it, url) }
    }

    private fun copyEmailAddress(view: View) {
        val url = appState().core.remoteConfigState.helpLinks.terms_and_conditions
        context?.let { openUrl(it, url) }
    }

    private fun copyCommunityUrl(view: View) {
        val url = appState().core.remoteConfigState.helpLinks.sock_product_guide
        context?.let { openUrl(it, url) }
    }

    private fun copyChatAddress(view: View) {
        val url = appState().core.remoteConfigState.helpLinks.support
        context?.let { openUrl(it, url) }
    }

    private fun copyFaqUrl(view: View) {
        val url = appState().core.remoteConfigState.helpLinks.sock_v3_product_guide
        context?.let { openUrl(it, url) }
    }

    private fun copyDiagnosticsEmail(view: View) {
        // Opens the same support link as copyChatAddress.
        val url = appState().core.remoteConfigState.helpLinks.support
        context?.let { openUrl(it, url) }
    }

    // Counts taps toward enabling logging; the seventh tap turns it on.
    private fun onVersionTapped(view: View) {
        if (!loggingEnabled) {
            // Trace: taps one to three see 6, 5 and 4 remaining with no toast; taps four to six
            // show 3, 2 and 1; tap seven finds tapCount at 6.
            if (tapCount == 6) {
                enableLogging()
            }
            else {
                when (6 - tapCount) {
                    3, 2 -> showToast(context, "${6 - tapCount} taps away from enabling logging", Toast.LENGTH_SHORT)
                    // Singular wording for the last remaining tap.
                    1 -> showToast(context, "${6 - tapCount} tap away from enabling logging", Toast.LENGTH_SHORT)
                    else -> {}
                }
                tapCount++
            }
        }
    }

    private fun onDisableLoggingClick(view: View) {
        disableLogging()
    }

    private fun showLoggingOption() {
        binding.loggingLayout.visibility = View.VISIBLE
        binding.tapToDisableLogging.setOnClickListener { onDisableLoggingClick(it) }
    }

    private fun disableLogging() {
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.EnableLogging(false))
        // Hides the row but leaves loggingEnabled and tapCount as they were.
        binding.loggingLayout.visibility = View.GONE
        showToast(context, "Logging disabled", Toast.LENGTH_SHORT)
    }

    private fun enableLogging() {
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.EnableLogging(true))
        showToast(context, "Logging enabled", Toast.LENGTH_SHORT)
        showLoggingOption()
    }

    // A header tap only counts when the version label was tapped just before it.
    private fun onLogoTapped(view: View) {
        // An unarmed header tap resets the count to zero. Trace: five version-then-header pairs
        // raise it to 5, passing the check below; several version taps before one header tap still
        // add only one.
        secretTapCount = if (secretTapArmed) secretTapCount + 1 else 0
        secretTapArmed = false

        if (secretTapCount > 4) {
            requireActivity().startActivity(Intent(context, DrawerEntryActivity::class.java))
            // Counting restarts after the launch, so five more pairs are needed to open it again.
            secretTapCount = 0
        }
    }

    private fun armSecretTap(it: View) {
        secretTapArmed = true
    }

    private fun onCloseClick(view: View) {
        // Shares the back handler, so both exits dispatch the same DefaultState navigation.
        onBackPressed2()
    }

    companion object {
        @JvmStatic
        fun create(): HelpAndSupportFragment {
            return HelpAndSupportFragment()
        }
    }

}
