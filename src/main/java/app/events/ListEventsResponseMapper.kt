/*
 * Converts each event in an ApiListEventsResponse to Event2, keeping order; listEvents' success
 * mapper.
 */
package app.events

import app.sleep.event.Event2
import com.galbelia.api.ApiListEventsResponse
import com.galbelia.owletcore.account.api.toDomain

object ListEventsResponseMapper: Function1<ApiListEventsResponse, List<Event2>> {
    override fun invoke(event: ApiListEventsResponse): List<Event2> {
        return event.events.map { it.toDomain() }
    }
}
