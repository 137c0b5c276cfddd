package app.iot

/**
 * A service that ServiceFactory builds for one ServiceType2 (connection, subscriptions, publishing).
 */
interface PublisherBase
