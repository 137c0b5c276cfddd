package app.network

/**
 * The base URL of an outside service, [host] (ending in /), or the galbelia.backend.url setting
 * when it is set (the loopback backend on this machine), as RetrofitApiFactory reads it.
 */
fun backendUrl(host: String): String = System.getProperty("galbelia.backend.url") ?: host
