/*
 * Captures SockListener as a reflected type key for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.telemetry.embrace.SockListener
import org.kodein.type.TypeReference

class ClientTypeToken : TypeReference<SockListener>()
