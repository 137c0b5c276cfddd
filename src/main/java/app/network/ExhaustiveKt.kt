package app.network

//Use if you want a compile error if your when statement is not exhaustive
 val <T> T.exhaustive: T
    get() = this

/** The call form `exhaustive(when (x) { ... })`. */
fun <T> exhaustive(value: T): T = value
