/*
 * Supplies Moshi with a MergePatchJsonAdapter for parameterized FieldUpdate types, wrapping the
 * adapter Moshi finds for the type argument.
 */
package app.api.json

import app.api.FieldUpdate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A JsonAdapter factory to handle the [FieldUpdate]<T>. The jsonAdapter is
 * write-only.
 */
class MergePatchAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // A raw FieldUpdate or any other type gets null, which tells Moshi to try the next
        // factory.
        if (FieldUpdate::class.java == Types.getRawType(type) && type is ParameterizedType) {
            // nextAdapter skips this factory, so for FieldUpdate<String> the delegate is the
            // String adapter, looked up with the same annotations.
            return type.actualTypeArguments.firstOrNull()?.let { paramType ->
                val paramJsonAdapter = moshi.nextAdapter<Any>(
                    this,
                    paramType,
                    annotations
                )
                MergePatchJsonAdapter(paramJsonAdapter)
            }
        }
        return null
    }
}
