/*
 * Routes each alert to one of five presenters by the alert's device type: V2 state goes to the
 * SockV2 presenter, V3 state is routed by flavor, plan state goes to the camera presenter, and
 * default state returns false.
 */
package alerts

import app.state.AccountState
import com.galbelia.galbelia.notifications.FullScreenAlert

/**
 * Handles forwarding the alert to the appropriate alert presenter.
 */
class CompositeAlertPresenter(
  private val sockV2AlertPresenter: AlertPresenter,
  private val sockV3AlertPresenter: AlertPresenter,
  private val sockDreamAlertPresenter: AlertPresenter,
  private val sockMedicalAlertPresenter: AlertPresenter,
  private val cameraAlertPresenter: AlertPresenter
) : AlertPresenter {

  // Picks the presenter that matches the SockV3 device's flavor.
  private fun handleForDevice(
        deviceInfo: AccountState.ApiVersionState.V3State,
        alert: FullScreenAlert
    ): Boolean {

    // Secondary flavor is checked first, so a device reporting both flavors goes to the medical
    // presenter, and one reporting neither goes to the SockV3 presenter.
    return when {
      deviceInfo.isSecondaryFlavor() -> sockMedicalAlertPresenter.handle(alert)
      deviceInfo.isPrimaryFlavor() -> sockDreamAlertPresenter.handle(alert)
      else -> sockV3AlertPresenter.handle(alert)
    }
  }

  override fun handle(alert: FullScreenAlert): Boolean {
    return when (val deviceType = alert.deviceType) {
      is AccountState.ApiVersionState.V2State -> sockV2AlertPresenter.handle(alert)
      is AccountState.ApiVersionState.V3State -> handleForDevice(deviceType, alert)
      is AccountState.PlanState -> cameraAlertPresenter.handle(alert)
      is AccountState.DefaultState -> false
    }
  }
}
