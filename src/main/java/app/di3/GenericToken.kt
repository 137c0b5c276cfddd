@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.di.DirectDIBase
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import java.lang.reflect.ParameterizedType

/**
 * The type a [TypeReference] subclass captures, as `genericToken<XTypeToken>()` names it.
 */
internal class GenericToken<out R : TypeReference<*>>(val type: TypeToken<*>)

internal inline fun <reified R : TypeReference<*>> genericToken(): GenericToken<R> =
    GenericToken(typeToken((R::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]))

/**
 * Looks up the binding of the type that [token]'s TypeReference captures.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> DirectDIBase.Instance(token: GenericToken<TypeReference<T>>, tag: Any? = null): T =
    Instance(token.type as TypeToken<T>, tag)
