/*
 * Captures ClipRepository as a runtime supertype, from which Kodein type tokens are built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.clip.ClipRepository
import org.kodein.type.TypeReference

class ClipRepositoryTypeRef : TypeReference<ClipRepository>()
