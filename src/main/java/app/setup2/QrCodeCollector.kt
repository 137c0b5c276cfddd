/*
 * Each upstream emission triggers a read of the QR code from the view model's setup camera, which
 * is emitted only when both the camera and the code are non-null.
 */
package app.setup2

import camera.CameraController
import kotlinx.coroutines.flow.FlowCollector

class QrCodeCollector<in T>(
    private val collector: FlowCollector<String>,
    private val viewModel: CameraSetupViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val controller = value as CameraController
        viewModel.getSetupCamera()?.getQrCode()?.let { qrCode ->
            collector.emit(qrCode)
        }
    }
}
