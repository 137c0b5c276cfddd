/*
 * Captures BackendApis as a runtime supertype, from which Kodein type tokens are built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.api.ApiBundle as BackendApis
import org.kodein.type.TypeReference

class BackendApisTypeRef : TypeReference<BackendApis>()
