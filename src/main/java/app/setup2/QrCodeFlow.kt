/*
 * Turns a stream of camera controllers into a stream of QR code strings by collecting upstream
 * through QrCodeCollector.
 */
package app.setup2

import camera.CameraController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QrCodeFlow(
    private val flow: Flow<CameraController>,
    private val viewModel: CameraSetupViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(QrCodeCollector(collector, viewModel))
    }
}
