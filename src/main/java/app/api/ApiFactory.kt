package app.api

import okhttp3.Interceptor

/**
 * Callers pick the environment on each call rather than at construction.
 */
interface ApiFactory {
    /**
     * Creates a [ApiBundle]
     *
     * @param environment Inserted into the accounts host name to select the service environment.
     * @param otherInterceptors Any extra interceptors to add to the API client.
     */
    fun create4(environment: String, otherInterceptors: List<Interceptor>): ApiBundle
}
