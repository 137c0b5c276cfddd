/*
 * A Kodein TypeReference subclass that captures the DelayInterceptor type, with visibility checks
 * suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import network.DelayInterceptor
import org.kodein.type.TypeReference

class DelayInterceptorTypeReference : TypeReference<DelayInterceptor>()
