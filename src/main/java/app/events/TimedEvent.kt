package app.events

/**
 * Base of the events that connection, subscription and publish flows emit.
 */
abstract class TimedEvent

/**
 * Base of the errors those events carry.
 */
abstract class TimedError : TimedEvent()
