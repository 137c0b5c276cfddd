/*
 * Builds the SockListener as a SockReadingsTracker wired to two container lookups, an
 * EmbraceLoggerImpl and a StoreMapper from SockState to AppState2, each resolved through its own
 * nested type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.EmbraceLoggerImpl
import app.telemetry.embrace.SockListener
import app.state3.AppState2
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.di.DirectDI
import org.kodein.type.TypeReference
import sock.state.SockState
import zenrevex.SockReadingsTracker

private object StoreBinding : (DirectDI) -> SockListener {
    class StoreServiceTypeToken : TypeReference<EmbraceLoggerImpl>()
    class StoreMapperTypeToken : TypeReference<StoreMapper<SockState, AppState2>>()

    /**
     * The logger is resolved first, and if either lookup returns null, a NullPointerException is
     * thrown before the tracker is constructed.
     */
    override fun invoke(di: DirectDI): SockListener {
        return SockReadingsTracker(
            embraceLogger = di.directDI.Instance(genericToken<StoreServiceTypeToken>())!!,
            storeMapper = di.directDI.Instance(genericToken<StoreMapperTypeToken>())!!
        )
    }
}
