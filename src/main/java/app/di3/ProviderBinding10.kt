/*
 * Builds a CameraSetupViewModel2 from inside Kodein by resolving the Store<AppState2> binding and
 * then the DeviceApi binding, each without a tag. Each lookup turns a nested TypeReference into a
 * JVM type token that keeps the generic argument. The results are cast and passed to the
 * constructor in lookup order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.remote.DeviceApi
import app.setup2.CameraSetupViewModel2
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and the device API, then builds the view model.
internal class ProviderBinding10
/**
 * The single companion INSTANCE is reused, and it holds no state between calls.
 */
private constructor() : Function1<DirectDI, CameraSetupViewModel2> {
  override fun invoke(bindProvider: DirectDI): CameraSetupViewModel2 {
    val diStore: DirectDIBase = bindProvider.directDI;
    // Creating ServiceTypeRef9 and reading superType keeps the full Store<AppState2> type, which a
    // plain class literal would erase to Store.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef9().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    val diDevice: DirectDIBase = bindProvider.directDI;
    val _deviceTypeToken: JVMTypeToken<app.remote.DeviceApi> =
        typeToken(StoreTypeRef2().superType) as JVMTypeToken<app.remote.DeviceApi>;
    val instance_1: Any? = diDevice.Instance(GenericJVMTypeTokenDelegate(_deviceTypeToken, app.remote.DeviceApi::class.java), null);
    // The Store cast is unchecked for its type argument. A binding of the wrong raw class fails
    // here with ClassCastException.
    return CameraSetupViewModel2(instance as Store<AppState2>, instance_1 as DeviceApi);
  }

  class ServiceTypeRef9 : TypeReference<Store<AppState2>>() {
  }

  class StoreTypeRef2 : TypeReference<DeviceApi>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding10 = ProviderBinding10();
  }
}
