package app.state

import java.util.Locale

/**
 * FIELD's endpoint "prod" differs from its name, so fromString("prod") returns DEV.
 */
enum class Environment2(val endpoint: String, val envString: String) {
    DEV("dev", "dev"),
    FIELD("prod", "field"),
    EU("eu", "eu");

    /**
     * Locale.ROOT keeps "field" matching under a Turkish locale; unknown or empty input gives DEV.
     */
    companion object {
        /** Maps a case-insensitive name to an environment, falling back to [DEV]. */
        fun fromString(string: String): Environment2 = when (string.uppercase(Locale.ROOT)) {
            "FIELD" -> {
                FIELD
            }
            "EU" -> {
                EU
            }
            else -> {
                DEV
            }
        }
    }
}

/** The Ayla cloud environment is this enum (Configuration.aylaEnvironment). */
typealias AylaEnvironment = Environment2
