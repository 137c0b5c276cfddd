/*
 * Maps a ServiceType2 to the PublisherBase implementation that serves it.
 */
package app.iot

interface ServiceFactory {
    fun createService(serviceType: ServiceType2): PublisherBase
}
