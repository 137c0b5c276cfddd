/*
 * Runs the QR pairing step of camera setup. Arguments written by newInstance start the setup in
 * the view model, and onStart builds a square QR bitmap from the view model's password while
 * wiring flows for the help link, the signal-strength caption and screen brightness. The window's
 * current brightness is handed to the view model before any change, and onStop requests a restore
 * and then cancels the collectors launched on the fragment's lifecycleScope, so each start
 * registers them afresh.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import app.camera.setup.CameraSetupMode as CameraSetupFlow
import com.galbelia.galbelia.R
import app.databinding.QrPairingBinding as FragmentCameraSetupQrBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.camera.debug.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging3.LogRouter
import app.setup2.diViewModel
import app.util.openUrl

/**
 * Displays a QR code that is meant to be scanned by the camera.
 */
class CameraSetupQRFragment() : OwletFragment(R.layout.fragment_camera_setup_qr) {

    private val binding by viewBindingFragment(ViewBinder)
    private val viewModel by diViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments startSetup is never called here. A missing SSID or password becomes an
        // empty string rather than null.
        val args = arguments
        if (args != null) {
            val isNewDevice = args.getSerializable("camera-is-registering") as CameraSetupFlow
            val ssid = args.getString("camera-setup-ssid").orEmpty()
            val password = args.getString("camera-setup-password").orEmpty()
            viewModel.startSetup(ssid, password, isNewDevice)
        }
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            setKeepScreenOn(true)
            if (viewModel.isDeviceOnline()) {
                cameraPairing.text = getString(R.string.cam_2_pairing)
            }
            // get last screen brightness
            (activity as? AppCompatActivity)?.window?.attributes?.screenBrightness?.also {
                viewModel.setScreenBrightness(it)
            }

            upNavigation.setOnClickListener(::onBackClick)

            // These collectors use the fragment's lifecycleScope rather than a view scope. onStop
            // passes that scope to cancelChildren before any later onStart launches them again.
            viewModel.ssidFlow
                .onEach { ssid ->
                    notHearingAChime.setOnClickListener {
                        copyToClipboard(ssid, it)
                    }
                }.launchIn(lifecycleScope)

            viewModel.signalStrength.onEach {
                // Each value is a string resource id, resolved to text here.
                addPictureTitle.text = resources.getText(it)
            }.launchIn(lifecycleScope)

            heardAChime.setOnClickListener(::onDoneClick)

            // Either half of the pair may be null and is then skipped; for example, a pair of 1.0
            // and null sets brightness to 1.0 and restores nothing.
            viewModel.screenBrightnessFlow
                .onEach {
                    it.first?.let(::applyBrightness)      // set screen brightness
                    it.second?.let(::restoreBrightness)   // restore previous brightness
                }.launchIn(lifecycleScope)

            val qrImage = this.qrCode
            val qrContent = viewModel.getPassword()

            // Generate the QR code
            val finalBitmap = try {
                // Both sides use the full display width, so a display 1080 pixels wide gives a
                // 1080 by 1080 bitmap, and margin 0 adds no quiet zone.
                val qrSize = Resources.getSystem().displayMetrics.widthPixels
                val hints = hashMapOf(
                    EncodeHintType.ERROR_CORRECTION to viewModel.qrErrorLevel,
                    EncodeHintType.MARGIN to 0
                )
                BarcodeEncoder().encodeBitmap(qrContent, BarcodeFormat.QR_CODE, qrSize, qrSize, hints)
            } catch (e: Exception) {
                // Any encoding failure yields a null bitmap, which clears the image view instead
                // of crashing.
                null
            }
            qrImage.setImageBitmap(finalBitmap)

            // Log the error correction level
            LogRouter.logInfo("QR Code Generated", hashMapOf(
                "Error Correction Level" to viewModel.qrErrorLevel
            ))
        }
    }

    private fun applyBrightness(brightness: Float) {
        (activity as? AppCompatActivity)?.window?.let { window ->
            window.attributes = window.attributes.apply { screenBrightness = brightness }
        }
    }

    private fun restoreBrightness(brightness: Float) {
        (activity as? AppCompatActivity)?.window?.let { window ->
            window.attributes = window.attributes.apply { screenBrightness = brightness }
        }
    }


    /**
     * Brightness restore is requested while onStart's collectors are still running; only
     * afterwards are they cancelled, before the superclass call.
     */
    override fun onStop() {
        viewModel.restoreScreenBrightness()
        lifecycleScope.cancelChildren()
        super.onStop()
    }


    private fun onBackClick(v: View) {
        viewModel.stopScan()
    }

    private fun onDoneClick(v: View) {
        viewModel.dismissDialog()
    }

    private fun copyToClipboard(setupError: String, view: View) {
        context?.apply {
            openUrl(this, setupError)
        }
    }

    /**
     * Both system back and the up arrow only stop the scan; this returns true in every case.
     */
    override fun onBackPressed(): Boolean {
        viewModel.stopScan()
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(
            flow: CameraSetupFlow,
            ssid: String,
            password: String
        ): CameraSetupQRFragment {
            return CameraSetupQRFragment().apply {
                // These keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putSerializable("camera-is-registering", flow)
                    putString("camera-setup-ssid", ssid)
                    putString("camera-setup-password", password)
                }
            }
        }
    }

    private object ViewBinder : (View) -> FragmentCameraSetupQrBinding {
        override fun invoke(v: View): FragmentCameraSetupQrBinding = FragmentCameraSetupQrBinding.bind(v)
    }
}
