/*
 * Builds an IrritationViewModel from inside Kodein by resolving the untagged Store<AppState2>
 * binding and passing it to the constructor. The nested TypeReference preserves the generic
 * argument for the lookup token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.IrritationViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and builds the view model.
internal class ProviderBinding8
/**
 * The companion INSTANCE is the only object, and each invoke does a fresh lookup.
 */
private constructor() : Function1<DirectDI, IrritationViewModel> {
  override fun invoke(bindProvider: DirectDI): IrritationViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // A fresh ServiceTypeRef7 gives superType as Store<AppState2>, which typeToken turns into the
    // JVM token.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef7().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    // The AppState2 argument is not checked by this cast, only the raw Store class.
    return IrritationViewModel(instance as Store<AppState2>);
  }

  class ServiceTypeRef7 : TypeReference<Store<AppState2>>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding8 = ProviderBinding8();
  }
}
