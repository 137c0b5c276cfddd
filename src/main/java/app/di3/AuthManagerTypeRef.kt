/*
 * Type token for ConnectivityChecker, which Kodein reads from the generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.ConnectivityChecker
import org.kodein.type.TypeReference

internal class AuthManagerTypeRef : TypeReference<ConnectivityChecker>()
