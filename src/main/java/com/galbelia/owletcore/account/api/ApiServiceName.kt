package com.galbelia.owletcore.account.api

/** Account and service ids taken from a slash-separated service name */
internal class ApiServiceName(name: String) {
    val accountId: String
    val serviceId: String

    /**
     * For "accounts/a1/services/s1", gives a1 and s1; missing segments become empty.
     */
    init {
        val split = name.split("/")
        accountId = split.getOrElse(1) { "" }
        serviceId = split.getOrElse(3) { "" }
    }
}
