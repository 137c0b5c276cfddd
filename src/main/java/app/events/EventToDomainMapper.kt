package app.events

import app.sleep.event.Event2
import com.galbelia.api.ApiEvent
import com.galbelia.owletcore.account.api.toDomain

object EventToDomainMapper: Function1<ApiEvent, Event2> {
    override fun invoke(event: ApiEvent): Event2 {
        return event.toDomain()
    }
}
