/*
 * Builds a RealTimeDataPoller from two container lookups, passed in constructor order: first the
 * Store<AppState2>, then the Context. Callers reach it through the single companion instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import app.debugdrawer.RealTimeDataPoller
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class ContextualServiceFactory private constructor() : Function1<DirectDI, RealTimeDataPoller> {
    /**
     * The arguments resolve left to right, so the store lookup runs first. A missing untagged
     * binding for either type throws Kodein's not-found error, and the poller is not created.
     */
    override fun invoke(bindSingleton: DirectDI) = RealTimeDataPoller(
        bindSingleton.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(SharedServiceTypeRefA().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java
            ),
            null
        ),
        bindSingleton.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(AppContextTypeReference().superType) as JVMTypeToken<Context>,
                Context::class.java
            ),
            null
        )
    )

    companion object {
        val instance = ContextualServiceFactory()
    }
}
