/*
 * Kodein type token for MediaUrlResolver, read from the generic superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import org.kodein.type.TypeReference

class QueueTypeToken: TypeReference<MediaUrlResolver>()
