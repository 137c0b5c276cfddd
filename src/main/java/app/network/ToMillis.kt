package app.network

import java.util.concurrent.TimeUnit

/** Seconds to milliseconds (ClientIdRegistrar's back-off delay). */
fun toMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)
