/*
 * Shows the camera update failure screen. newInstance packs the from-setup flag, the error's
 * ordinal and the camera DSN into the arguments bundle, and onStart reads them back to log the
 * error, show its code and wire up the buttons. Retry starts the update again and opens the
 * update-check screen. Troubleshoot and back each navigate by dispatching actions to the app
 * store.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import app.databinding.ErrorScreenBinding
import app.logging3.LogRouter
import app.navigation.Destination
import app.util.owletActivity
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

class CameraUpdateErrorFragment : OwletFragment(R.layout.fragment_camera_update_error) {
    private val binding by viewBindingFragment(ErrorScreenBinding::bind)
    /**
     * Empty string when there are no arguments or no camera_dsn entry; retry and troubleshoot pass
     * it on unchanged.
     */
    private val dsn by lazy { arguments?.getString(CAMERA_DSN) ?: "" }

    /**
     * Handles back by returning the full-screen stack to the named camera-setup-pairing-fragment
     * state, then returns true to report the press as consumed.
     */
    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.BackToNamedState("camera-setup-pairing-fragment")
            )
        )
        return true
    }

    override fun onStart() {
        binding.upNavigation.setOnClickListener(::onBackClicked)
        // The stored int indexes values(). Null arguments fall back to Unknown, and Bundle.getInt
        // returns 0 for a missing key, which is also Unknown's ordinal.
        val errorNumber =
            ErrorNumber.values()[arguments?.getInt(UPDATE_ERROR_NUMBER) ?: ErrorNumber.Unknown.ordinal]
        // Defaults to true only when arguments are null; this flag is what the button handlers
        // receive as fromSettings.
        val fromSetup = arguments?.getBoolean(FROM_SETUP_CAMERA) ?: true

        LogRouter.logError(
            "Camera Update Error",
            hashMapOf("Update Error Code" to errorNumber)
        )

        // Fills the string's placeholder with the enum's code; for example, RanOutOfMemory shows
        // OC-OTAM.
        binding.errorNumber.setText(getString(R.string.cam_update_error_number, errorNumber.code))
        binding.greenButton.setOnClickListener { onRetryUpdateClicked(fromSetup) }
        binding.secondButton.setOnClickListener { onTroubleshootClicked(fromSetup) }
        super.onStart()
    }

    private fun onBackClicked(view: View) {
        owletActivity().onBackPressed()
    }

    private fun onRetryUpdateClicked(fromSettings: Boolean) {
        // The update start is dispatched before the navigation, so the check-updates screen opens
        // with the update already requested.
        GalbeLiaApp.store.dispatch(CameraAction.StartCameraUpdate(dsn))
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraSetupCheckUpdates(
                    dsn,
                    fromSettings
                )
            )
        )
    }

    private fun onTroubleshootClicked(fromSettings: Boolean) {
        // True leads to the warnings screen for this DSN, false to pairing success.
        if (fromSettings) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupWarnings(dsn)))
        } else if (!fromSettings) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
        }
    }

    /**
     * Entries travel as ordinals through newInstance and onStart, so reordering them changes the
     * meaning of stored values; appending new entries keeps existing ones valid.
     */
    enum class ErrorNumber(val code: String) {
        Unknown("OC-OTAU"),
        RanOutOfMemory("OC-OTAM")
    }

    companion object {
        private const val FROM_SETUP_CAMERA = "from_setup_camera"
        private const val UPDATE_ERROR_NUMBER = "update_error_number"
        private const val CAMERA_DSN = "camera_dsn"

        @JvmStatic
        fun newInstance(
            fromSetup: Boolean,
            errorNumber: ErrorNumber,
            dsn: String
        ) =
            CameraUpdateErrorFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FROM_SETUP_CAMERA, fromSetup)
                    putInt(UPDATE_ERROR_NUMBER, errorNumber.ordinal)
                    putString(CAMERA_DSN, dsn)
                }
            }
    }
}
