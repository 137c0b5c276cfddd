/*
 * Records the same Store of AppState2 type as FirstAlertChannelStoreTypeToken; the two tokens
 * differ only as classes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state3.AppState2 as AlertChannel
import org.kodein.type.TypeReference
import app.state2.Store

class SecondAlertChannelStoreTypeToken : TypeReference<Store<AlertChannel>>()
