/*
 * Builds an AppInfoViewModel from inside Kodein by resolving the untagged Store<AppState2>
 * binding. It then adds an integer, a string and a Date that are all written as literals. Only the
 * store comes from the container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.AppInfoViewModel
import app.state2.Store
import app.state3.AppState2
import java.util.Date
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and builds the view model with fixed build values.
internal class ProviderBinding9
/**
 * The companion INSTANCE is reused for every call, and the class has no state.
 */
private constructor() : Function1<DirectDI, AppInfoViewModel> {
  override fun invoke(bindProvider: DirectDI): AppInfoViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // ServiceTypeRef8 keeps Store<AppState2> past erasure, and superType hands it to typeToken.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef8().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    // A new Date is built from the same literal on each call, so each view model gets its own Date
    // object with an identical value.
    val date: Date = Date(1724261812432L);
    return AppInfoViewModel(instance as Store<AppState2>, 41947, "2.23.2", date);
  }

  class ServiceTypeRef8 : TypeReference<Store<AppState2>>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding9 = ProviderBinding9();
  }
}
