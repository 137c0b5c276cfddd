/*
 * Shows an info page about the baby status for the selected monitoree. It fills each description
 * with the baby's name from the baby_name argument and links to a help page chosen by the
 * monitoree's device state. The name is read in onCreate, and the close button and link are wired
 * in onStart. The link and the device state are read from the global store each time they are
 * needed.
 */
package com.galbelia.galbelia.fragments.infopages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.CameraStatusPanelBinding as FragmentBabyStatusBinding
import sock.state.SockDevice
import sock.state.SockDevice2
import sock.state.SockSessionState
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.openUrl

class BabyStatusFragment : InfoFragment(R.layout.fragment_baby_status) {
    private val binding by viewBindingFragment(FragmentBabyStatusBinding::bind)
    private lateinit var babyName: String

    @SuppressLint("StringFormatInvalid")
    private fun populateTexts() {
        with(cameraStatusLayout) {
            headerStatus.text = getString(R.string.baby_status_info_title, babyName)
            babyStatusDescription.text = getString(R.string.baby_status_info_descr, babyName)
            readingsAreNormalDescription.text =
                getString(R.string.readings_are_normal_desc, babyName)
            lowOxygenText.text = getString(R.string.low_oxygen_desc, babyName)
            highHeartRateText.text = getString(R.string.high_heart_rate_desc, babyName)
            lowHeartRateText.text = getString(R.string.low_heart_rate_desc, babyName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments present, baby_name must be included, or the !! throws. An empty name
        // becomes the generic baby string, and newInstance always supplies the key.
        if(arguments!=null){
            babyName = requireArguments().getString("baby_name")!!
            babyName =
                if (babyName.isEmpty()) getString(R.string.baby) else babyName
        }
    }

    override fun onStart() {
        super.onStart()

        val listener: View.OnClickListener = View.OnClickListener { v: View ->
            onFooterButtonClick(
                this,
                v
            )
        }
        binding.closeButton.button.setOnClickListener(listener)

        // The info link depends on the sock generation of the current monitoree.
        var linkUrl: String = when (val sockState = monitoreeState) {
            is SockDevice2 -> {
                (GalbeLiaApp.store().state as AppState2).core.remoteConfigState.helpLinks.learn_about_sock_status
            }

            is SockDevice -> {
                (GalbeLiaApp.store().state as AppState2).core.remoteConfigState.helpLinks.learn_about_sock_status
            }

            else -> {
                (GalbeLiaApp.store().state as AppState2).core.remoteConfigState.helpLinks.learn_about_camera_status
            }
        }

        // Opens the URL chosen above through the context; nothing happens once the fragment is
        // detached.
        val linkListener = View.OnClickListener {
            onLinkClick(
                this,
                linkUrl,
                it
            )
        }
        cameraStatusLayout.linksContainer.setOnClickListener(linkListener)

        populateTexts()
    }

    /**
     * Alias for the binding used by the text and link code.
     */
    private val cameraStatusLayout
        get() = binding

    /**
     * ID of the monitoree selected in the store, or an empty string when there is none.
     */
    private val monitoreeId: String
    get() {
        return (GalbeLiaApp.store().state as AppState2)
            .app.navigationState.selectedMonitoree?.id
            ?: ""
    }

    /**
     * Looked up on every read. Either sock type selects the sock status link, and any other value,
     * null included, selects the camera status link.
     */
    private val monitoreeState: SockSessionState?
        get() = ServiceQueries.findCameraForMonitoree(
            GalbeLiaApp.store().state as AppState2,
            monitoreeId
        )

    companion object {
        @JvmStatic
        fun newInstance(babyName: String): BabyStatusFragment {
            val fragment = BabyStatusFragment()
            val args = Bundle()
            args.putString("baby_name", babyName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Closes the page through onBackPressed2 on the given fragment.
     */
    private fun onFooterButtonClick(fragment: BabyStatusFragment, view: View) {
        fragment.onBackPressed2()
    }

    private fun onLinkClick(fragment: BabyStatusFragment, linkUrl: String, view: View) {
        fragment.context?.openUrl(linkUrl)
    }
}
