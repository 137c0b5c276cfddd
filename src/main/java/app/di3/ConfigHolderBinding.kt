/*
 * Builds a Parser from the container; instance() picks the binding by the declared
 * Store<AppState2> type.
 */
package app.di3

import app.parser.Parser
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val ConfigHolderBinding: DirectDI.() -> Parser = {
    val __context: Store<AppState2> = instance()
    Parser(__context)
}
