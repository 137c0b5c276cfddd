/*
 * Type token that lets Kodein look up ClipRepository by its type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.clip.ClipRepository
import org.kodein.type.TypeReference

class StreamServiceTypeRef : TypeReference<ClipRepository>()
