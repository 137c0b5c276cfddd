/*
 * Type token for Moshi, read from the generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import com.squareup.moshi.Moshi
import org.kodein.type.TypeReference

internal class MoshiTypeRef : TypeReference<Moshi>()
