package com.galbelia.galbelia

import alert.AlertChannel
import org.kodein.type.TypeReference
import app.state2.Store

/**
 * Captures Store<AlertChannel>, the same type SecondAlertChannelStoreTypeToken captures.
 */
class FirstAlertChannelStoreTypeToken : TypeReference<Store<AlertChannel>>()
