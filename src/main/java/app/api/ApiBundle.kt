/*
 * Holds the six Retrofit API clients that ApiFactory.create4 returns together.
 */
package app.api

interface ApiBundle {
    val profilesApi: ProfilesApi
    val servicesApi: ServicesApi
    val sleepWindowApi: SleepWindowApi
    val accountsApi: AccountsApi
    val eventsApi: EventsApi
    val tipsApi: TipsApi
}
