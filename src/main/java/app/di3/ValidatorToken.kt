/*
 * Captures the AccountState type as a runtime type reference by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state.AccountState
import org.kodein.type.TypeReference

class ValidatorToken : TypeReference<AccountState>()
