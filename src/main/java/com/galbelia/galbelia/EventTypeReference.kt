/*
 * Subclassing TypeReference fixes LocalFlagStore as a type Kodein can read at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.featureflag.LocalFlagStore
import org.kodein.type.TypeReference

class EventTypeReference : TypeReference<LocalFlagStore>()
