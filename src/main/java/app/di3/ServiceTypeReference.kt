/*
 * TypeReference subclass whose generic supertype records SockRegistrationViewModel for Kodein type
 * tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockRegistrationViewModel
import org.kodein.type.TypeReference

class ServiceTypeReference : TypeReference<SockRegistrationViewModel>()
