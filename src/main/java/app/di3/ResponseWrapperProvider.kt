/*
 * Kodein factory that builds a SetupNavigationViewModel2 from a DirectDI and needs only a
 * Store<AppState2>. The store is resolved through a type token that joins the generic type
 * captured by the nested ResponseTypeReference with the raw Store class, so AppState2 stays part
 * of the lookup key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SetupNavigationViewModel2
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object ResponseWrapperProvider : (DirectDI) -> SetupNavigationViewModel2 {
    override fun invoke(bindProvider: DirectDI): SetupNavigationViewModel2 {
        val hereExactlyTypeToken: GenericJVMTypeTokenDelegate<Store<AppState2>> =
            GenericJVMTypeTokenDelegate(
                typeToken(ResponseTypeReference().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java
            )
        return SetupNavigationViewModel2(
            store = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken)
        )
    }

    internal class ResponseTypeReference : TypeReference<Store<AppState2>>()
}
