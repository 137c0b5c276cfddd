@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.featureflag.LocalFlagStore
import org.kodein.type.TypeReference

/**
 * Type token for looking up the LocalFlagStore with Kodein-DI.
 */
class LocalFlagStoreTypeToken : TypeReference<LocalFlagStore>()
