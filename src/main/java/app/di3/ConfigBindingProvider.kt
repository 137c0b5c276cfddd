/*
 * Kodein factory that builds a HomeDetailDreamViewModel from a DirectDI by looking up a
 * Store<AppState2> and a TimeProvider through explicit type tokens. Each token combines the
 * generic type captured by a nested TypeReference subclass with the raw class, so the lookup
 * matches the bound generic type. The TimeProvider goes to dateTimeProvider, and the second
 * constructor argument is fixed to false.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.TimeProvider
import app.setup2.HomeDetailDreamViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object ConfigBindingProvider : (DirectDI) -> HomeDetailDreamViewModel {
    override fun invoke(bindProvider: DirectDI): HomeDetailDreamViewModel {
        val hereExactlyTypeToken: GenericJVMTypeTokenDelegate<Store<AppState2>> =
            GenericJVMTypeTokenDelegate(
                typeToken(ResponseTypeReference().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java
            )
        val hereExactlyTypeToken2: GenericJVMTypeTokenDelegate<TimeProvider> =
            GenericJVMTypeTokenDelegate(
                typeToken(ServiceTypeReference().superType) as JVMTypeToken<TimeProvider>,
                TimeProvider::class.java
            )
        // Both lookups run through bindProvider.directDI on every invoke, and the constructor is
        // called each time, so each call yields a new view model.
        return HomeDetailDreamViewModel(
            store = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken),
            false,
            dateTimeProvider = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken2)
        )
    }

    internal class ResponseTypeReference : TypeReference<Store<AppState2>>()
    internal class ServiceTypeReference : TypeReference<TimeProvider>()
}
