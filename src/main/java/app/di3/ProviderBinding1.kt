/*
 * Builds a WellnessAlertViewModel from inside Kodein by looking up three dependencies through the
 * DirectDI given to invoke and passing them to its constructor. Each lookup turns one nested
 * TypeReference subclass into a JVM type token, pairs it with the raw class and asks the container
 * for the untagged instance. The shared INSTANCE has no fields, so every call repeats all three
 * lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import app.network.DispatcherProvider
import app.setup2.WellnessAlertViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store, the media URL resolver and the dispatchers, then builds the view model.
internal class ProviderBinding1
/**
 * The private constructor and the companion INSTANCE leave one shared object, and as a Function1
 * it can be passed where Kodein expects a provider function.
 */
private constructor() : Function1<DirectDI, WellnessAlertViewModel> {
  override fun invoke(bindProvider: DirectDI): WellnessAlertViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // superType reads the generic argument that the subclass preserves past erasure, so the token
    // keeps Store<AppState2> and not just Store. The cast only restates that type.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(QueueStoreTypeToken().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    // A null tag asks for the untagged binding. The raw Store class passed alongside is the erased
    // form of the same token.
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    val diResolver: DirectDIBase = bindProvider.directDI;
    val _resolverTypeToken: JVMTypeToken<app.camera.debug.MediaUrlResolver> =
        typeToken(QueueTypeToken().superType) as JVMTypeToken<app.camera.debug.MediaUrlResolver>;
    val instance_1: Any? = diResolver.Instance(GenericJVMTypeTokenDelegate(_resolverTypeToken, app.camera.debug.MediaUrlResolver::class.java), null);
    val diDispatcher: DirectDIBase = bindProvider.directDI;
    val _dispatcherTypeToken: JVMTypeToken<app.network.DispatcherProvider> =
        typeToken(QueueHandlerTypeToken().superType) as JVMTypeToken<app.network.DispatcherProvider>;
    val instance_2: Any? = diDispatcher.Instance(GenericJVMTypeTokenDelegate(_dispatcherTypeToken, app.network.DispatcherProvider::class.java), null);
    // Arguments follow the order of the lookups. The Store cast checks only the raw class at
    // runtime, so its AppState2 argument is never verified.
    return WellnessAlertViewModel(instance as Store<AppState2>, instance_1 as MediaUrlResolver, instance_2 as DispatcherProvider);
  }

  // This class exists only to carry its type argument, and invoke creates a fresh instance on
  // every call.
  class QueueStoreTypeToken : TypeReference<Store<AppState2>>() {
  }

  class QueueTypeToken : TypeReference<MediaUrlResolver>() {
  }

  class QueueHandlerTypeToken : TypeReference<DispatcherProvider>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding1 = ProviderBinding1();
  }
}
