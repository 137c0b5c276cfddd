/*
 * Returns a new TutkControlSender as the ControlSender on each call, taking nothing from the
 * container.
 */
package app.di3

import app.jalretor.ControlSender
import app.jalretor.TutkControlSender
import org.kodein.di.DirectDI

private object DeviceStateBinding : (DirectDI) -> ControlSender {
    override fun invoke(di: DirectDI): ControlSender {
        return TutkControlSender()
    }
}
