/*
 * Token for the MediaUrlResolver that BindingProviderQ passes as imageReferenceLoader.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import org.kodein.type.TypeReference

class BindingTypeTokenQB : TypeReference<MediaUrlResolver>()
