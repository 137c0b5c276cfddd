/*
 * Captures the full generic type UserMapperRepository<AppState2>, keeping its type argument for
 * lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state3.AppState2
import app.usermapper.UserMapperRepository
import org.kodein.type.TypeReference

class ProcessorTypeToken : TypeReference<UserMapperRepository<AppState2>>()
