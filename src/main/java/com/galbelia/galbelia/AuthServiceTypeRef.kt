/*
 * Type token that lets Kodein look up DispatcherProvider by its runtime type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class AuthServiceTypeRef : TypeReference<DispatcherProvider>()
