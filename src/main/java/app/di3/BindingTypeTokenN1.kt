/*
 * Captures the nested AccountState.PlanState type as a Kodein type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state.AccountState
import org.kodein.type.TypeReference

class BindingTypeTokenN1 : TypeReference<AccountState.PlanState>()
