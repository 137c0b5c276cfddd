/*
 * Returns a new TutkControlReceiver as the ControlReceiver on each call, taking nothing from the
 * container.
 */
package app.di3

import app.jalretor.ControlReceiver
import app.jalretor.TutkControlReceiver
import org.kodein.di.DirectDI

private object EventBusBinding : (DirectDI) -> ControlReceiver {
    override fun invoke(di: DirectDI): ControlReceiver {
        return TutkControlReceiver()
    }
}
