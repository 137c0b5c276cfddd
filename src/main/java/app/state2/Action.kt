package app.state2

/**
 * Base of every action dispatched through Store; each action family is a subclass.
 */
abstract class Action
