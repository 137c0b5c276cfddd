/*
 * Creates a ConnectionTracker from the instance resolved with WorkerTypeToken; a null lookup
 * throws NullPointerException through the !!.
 */
package app.di3

import app.analytics.ConnectionTracker
import org.kodein.di.DirectDI

private object ProviderBindingFactory : (DirectDI) -> ConnectionTracker {
    override fun invoke(di: DirectDI): ConnectionTracker {
        return ConnectionTracker(di.directDI.Instance(genericToken<WorkerTypeToken>())!!)
    }
}
