/*
 * Enumerates migration states as subclasses; equals compares only the concrete class, so any two
 * instances of one state are equal.
 */
package app.usermapper

sealed class MigrationState {

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    class Idle : MigrationState()

    class SockMigrating : MigrationState()

    class Completed : MigrationState()

    class Failed : MigrationState()

    class ChildMigrating : MigrationState()

    class Cancelled : MigrationState()

    class Stopped : MigrationState()
}
