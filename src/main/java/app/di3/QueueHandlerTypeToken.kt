/*
 * Type token that captures DispatcherProvider through TypeReference's generic superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.DispatcherProvider
import org.kodein.type.TypeReference

class QueueHandlerTypeToken: TypeReference<DispatcherProvider>()
