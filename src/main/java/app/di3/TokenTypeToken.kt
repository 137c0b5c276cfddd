/*
 * Type token for SupportViewModel, captured through TypeReference's generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SupportViewModel
import org.kodein.type.TypeReference

class TokenTypeToken: TypeReference<SupportViewModel>()
