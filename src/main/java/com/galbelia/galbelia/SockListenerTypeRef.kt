/*
 * Captures SockListener as a runtime supertype, from which Kodein type tokens are built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.telemetry.embrace.SockListener
import org.kodein.type.TypeReference

class SockListenerTypeRef : TypeReference<SockListener>()
