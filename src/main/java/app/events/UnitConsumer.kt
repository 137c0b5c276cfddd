/*
 * Returns its Unit input unchanged; deleteEvent's success mapper.
 */
package app.events

object UnitConsumer: Function1<Unit, Unit> {
    override fun invoke(value: Unit) {
        return value
    }
}
