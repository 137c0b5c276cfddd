/*
 * Captures the API bundle type; RootComponentProvider resolves the bundle through this key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.api.ApiBundle as OwletApis
import org.kodein.type.TypeReference

class ServiceTypeToken : TypeReference<OwletApis>()
