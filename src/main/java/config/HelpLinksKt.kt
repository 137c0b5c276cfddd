package config

import com.galbelia.owletcore.core.HelpLinks
import com.squareup.moshi.Moshi

/**
 * Reads the help_links remote-config JSON through HelpLinks' generated adapter; invalid JSON, an
 * explicit null or a failed read gives the default links.
 */
fun String.asHelpLinks(): HelpLinks {
    return try {
        Moshi.Builder().build().adapter(HelpLinks::class.java).fromJson(this) ?: HelpLinks()
    } catch (e: Exception) {
        HelpLinks()
    }
}
