/*
 * Captures AlertAudioPlayer as a Kodein type token for type-keyed lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import alerts.AlertAudioPlayer
import org.kodein.type.TypeReference

internal class AppConfigTypeRef : TypeReference<AlertAudioPlayer>()
