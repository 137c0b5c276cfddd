/*
 * Builds one ControlService per call from a dsn passed in by the caller, seven instances taken
 * from the container and the camera service state in the app store, and leaves the construction to
 * ControlServiceFactory.
 */
package app.di3

import android.content.Context
import app.jalretor.ControlReceiver
import app.jalretor.ControlSender
import app.camera.debug.ControlServiceFactory
import app.camera.requestlog.ControlService
import app.debug.BuildInfo
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.state2.Store
import app.state3.AppState2
import app.telemetry.embrace.QueuedControlLogger
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class CameraServiceBinding private constructor() : (DirectDI, String) -> ControlService {
  /**
   * The dsn is the only input not taken from the container, so each caller picks it when invoking
   * this two-argument binding.
   */
  override fun invoke(binding: DirectDI, dsn: String): ControlService {
    val context: Context = binding.instance()
    val dispatcherProvider: DispatcherProvider = binding.instance()
    val controlSender: ControlSender = binding.instance()
    val controlReceiver: ControlReceiver = binding.instance()
    val eventControlService: QueuedControlLogger = binding.instance()
    val buildInfo: BuildInfo = binding.instance()
    val timeProvider: TimeProvider = binding.instance()
    val store: Store<AppState2> = binding.instance()
    // This is read once per invoke, so the service gets whatever cameraServiceState the store held
    // at that moment.
    val cameraServiceState = store.state.cam.cameraServiceState
    // The names differ between the two sides: the logger goes in as embraceSessionLogger,
    // BuildInfo as wifiInfoProvider and TimeProvider as dateTimeProvider.
    return ControlServiceFactory.createControlService(
      context = context,
      dsn = dsn,
      dispatchers = dispatcherProvider,
      controlSender = controlSender,
      controlReceiver = controlReceiver,
      embraceSessionLogger = eventControlService,
      wifiInfoProvider = buildInfo,
      dateTimeProvider = timeProvider,
      cameraServiceInterface = cameraServiceState,
    )
  }

  companion object {
    val instance: CameraServiceBinding = CameraServiceBinding()
  }
}
