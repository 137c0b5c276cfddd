/*
 * Records Store of AppState2, imported as AlertChannel, in a TypeReference superclass so the type
 * argument survives erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state3.AppState2 as AlertChannel
import org.kodein.type.TypeReference
import app.state2.Store

class FirstAlertChannelStoreTypeToken : TypeReference<Store<AlertChannel>>()
