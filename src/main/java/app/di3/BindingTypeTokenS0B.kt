/*
 * Captures MediaUrlResolver as a Kodein type token via TypeReference's superType.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import org.kodein.type.TypeReference

class BindingTypeTokenS0B : TypeReference<MediaUrlResolver>()
