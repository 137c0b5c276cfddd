/*
 * Captures HttpApi as a type key; StoreMapperBindingProvider resolves HttpApi through it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.HttpApi
import org.kodein.type.TypeReference

class ChannelMapperTypeToken : TypeReference<HttpApi>()
