/*
 * Factory that takes an AccountState.PlanState argument, resolves Store<AppState2> and
 * MediaUrlResolver from the container, and builds the setup view model imported here under an
 * alias.
 */
package app.di3

import app.camera.debug.MediaUrlResolver
import app.state.AccountState as Device
import app.devicesetup.DeviceSetupViewModel as DeviceTypeSetupViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.state3.AppState2
import app.state2.Store

/**
 * The plan state goes unchanged into the view model as its third constructor argument.
 */
internal val DeviceFactoryBinding: DirectDI.(Device.PlanState) -> DeviceTypeSetupViewModel = { deviceType ->
    val store = instance<Store<AppState2>>()
    val repository = instance<MediaUrlResolver>()

    DeviceTypeSetupViewModel(store, repository, deviceType)
}
