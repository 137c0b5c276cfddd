/*
 * Holds one ApiBundle built for the current backend stage and forwards each API property to it.
 * setEnvironment must run with a supported stage before any property is read, or requireRepository
 * throws IllegalStateException. EnvironmentMiddleware makes that call when a SetEnvironment action
 * passes through.
 */
package app.account.store

import app.api.AccountsApi
import app.api.ApiFactory
import app.api.EventsApi
import app.api.ApiBundle as OwletApis
import app.api.ProfilesApi
import app.api.ServicesApi
import app.api.SleepWindowApi
import app.api.TipsApi
import app.state.BackendStage
import okhttp3.Interceptor

/**
 * Facade over API factory to defer its creation until we know about environment and also provide recreate
 * API when necessary via [setEnvironment].
 */
class EnvironmentAwareApiRepository(
    private val apiRepositoryFactory: ApiFactory,
    private val otherInterceptors: List<Interceptor>,
) :OwletApis {

    private var environment: BackendStage? = null
    private var repository: OwletApis? = null

    fun setEnvironment(newEnvironment: BackendStage) {
        // NotSet and Unknown are ignored and the previous bundle is kept. Repeating the current
        // stage is skipped, so the factory isn't called again.
        if (newEnvironment !in unsupportedEnvironments && environment != newEnvironment) {
            environment = newEnvironment
            // Replacing the bundle means later property reads return APIs for the new endpoint.
            // References read earlier still point at the old bundle's objects.
            repository = apiRepositoryFactory.create4(newEnvironment.endpoint, otherInterceptors)
        }
    }

    private fun requireRepository(): OwletApis =
        checkNotNull(repository) { "configuration environment not set" }

    override val profilesApi: ProfilesApi
        get() = requireRepository().profilesApi

    override val servicesApi: ServicesApi
        get() = requireRepository().servicesApi

    override val sleepWindowApi: SleepWindowApi
        get() = requireRepository().sleepWindowApi

    override val accountsApi: AccountsApi
        get() = requireRepository().accountsApi

    override val eventsApi: EventsApi
        get() = requireRepository().eventsApi

    override val tipsApi: TipsApi
        get() = requireRepository().tipsApi

    companion object {
        private val unsupportedEnvironments = arrayOf(BackendStage.NotSet, BackendStage.Unknown)
    }
}
