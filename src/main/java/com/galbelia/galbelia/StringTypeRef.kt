/*
 * Captures String as a runtime type. DsnServiceFactory uses it as the argument type of its
 * factory.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import org.kodein.type.TypeReference

class StringTypeRef : TypeReference<String>()
