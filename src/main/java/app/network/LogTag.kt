package app.network

/**
 * The tag a class logs under: its simple name.
 */
val Any.logTag: String
    get() = javaClass.simpleName

fun Any.logTag(): String = logTag

@JvmName("logTagOf")
fun logTag(owner: Any): String = owner.logTag
