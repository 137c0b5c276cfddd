/*
 * Captures UserMapperRepository<AppState2>; RootComponentProvider resolves its repository
 * dependency through this key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state3.AppState2
import app.usermapper.UserMapperRepository
import org.kodein.type.TypeReference

class RepositoryTypeToken : TypeReference<UserMapperRepository<AppState2>>()
