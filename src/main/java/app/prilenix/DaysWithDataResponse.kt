/*
 * Models a days-with-data request as idle, loading, a list of dates, or a failure carrying an
 * untyped response.
 */
package app.prilenix

import java.util.Date

sealed class DaysWithDataResponse() {
    class DaysWithDataSuccess(val daysWithData: List<Date>): DaysWithDataResponse()
    class DaysWithDataFailure(val response: Any): DaysWithDataResponse()
    object Idle: DaysWithDataResponse()
    object Loading: DaysWithDataResponse()
}
