package com.galbelia.galbelia

import app.clip.ClipRepository
import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference captures ClipRepository as the generic supertype for Kodein lookups.
 */
class ClipRepositoryTypeRef : TypeReference<ClipRepository>()
