/*
 * Captures EnvironmentAwareApiRepository as a runtime supertype, from which Kodein type tokens are
 * built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.account.store.EnvironmentAwareApiRepository
import org.kodein.type.TypeReference

class EnvironmentAwareApiRepositoryTypeRef : TypeReference<EnvironmentAwareApiRepository>()
