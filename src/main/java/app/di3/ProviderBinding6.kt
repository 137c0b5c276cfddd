/*
 * Builds a DeviceSetupViewModel from inside Kodein by resolving the untagged Store<AppState2>
 * binding and then the DeviceApi binding. Both come from JVM type tokens built from nested
 * TypeReference subclasses. They are cast and passed to the constructor in that order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.remote.DeviceApi
import app.setup2.DeviceSetupViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and the device API, then builds the view model.
internal class ProviderBinding6
/**
 * Callers reach this through the companion INSTANCE, since the constructor is private.
 */
private constructor() : Function1<DirectDI, DeviceSetupViewModel> {
  override fun invoke(bindProvider: DirectDI): DeviceSetupViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // ServiceTypeRef5 keeps the generic argument past erasure, so the token reads Store<AppState2>
    // and not bare Store.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef5().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    val diDevice: DirectDIBase = bindProvider.directDI;
    val _deviceTypeToken: JVMTypeToken<app.remote.DeviceApi> =
        typeToken(StoreTypeRef().superType) as JVMTypeToken<app.remote.DeviceApi>;
    // The null tag selects the untagged DeviceApi binding.
    val instance_1: Any? = diDevice.Instance(GenericJVMTypeTokenDelegate(_deviceTypeToken, app.remote.DeviceApi::class.java), null);
    // Arguments follow the lookup order. AppState2 in the Store cast goes unchecked at runtime.
    return DeviceSetupViewModel(instance as Store<AppState2>, instance_1 as DeviceApi);
  }

  class ServiceTypeRef5 : TypeReference<Store<AppState2>>() {
  }

  class StoreTypeRef : TypeReference<DeviceApi>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding6 = ProviderBinding6();
  }
}
