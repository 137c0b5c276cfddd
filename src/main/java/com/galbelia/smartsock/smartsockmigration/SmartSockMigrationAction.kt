/*
 * Each action advances a migration state machine by writing into the SmartSockMigrationState it is
 * given and returning that same object. Start and StartNewChild set a migrating state and record
 * both keys. Unknown, Error and ErrorNewChild set a resting or failed state and clear both keys.
 * Success and SuccessNewChild change only the state, so the keys stored by the matching start
 * action stay in place.
 */
package com.galbelia.smartsock.smartsockmigration

import app.state2.Action
import app.usermapper.MigrationState
import app.usermapper.SmartSockMigrationState

sealed class SmartSockMigrationAction : Action() {
    /**
     * Every subclass here mutates the argument and returns that same instance rather than a copy.
     */
    abstract fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState

    class Start(private val serviceKey: String, private val serviceUserKey: String) : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.SockMigrating()
            migration.serviceKey = serviceKey
            migration.serviceUserKey = serviceUserKey
            return migration
        }
    }

    /**
     * Resets to Idle and nulls both keys, so a later Start has to supply them again.
     */
    object Unknown : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.Idle()
            migration.serviceKey = null
            migration.serviceUserKey = null
            return migration
        }
    }

    /**
     * Changes only the state; the keys written by Start are kept.
     */
    object Success : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.Completed()
            return migration
        }
    }

    /**
     * Marks the migration Failed and drops both keys.
     */
    object Error : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.Failed()
            migration.serviceKey = null
            migration.serviceUserKey = null
            return migration
        }
    }

    /** Transitions to ChildMigrating and stores the keys. */
    class StartNewChild(private val serviceKey: String, private val serviceUserKey: String) : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.ChildMigrating()
            migration.serviceKey = serviceKey
            migration.serviceUserKey = serviceUserKey
            return migration
        }
    }

    /**
     * Sets Cancelled and, like Success, leaves the keys stored by StartNewChild untouched.
     */
    object SuccessNewChild : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.Cancelled()
            return migration
        }
    }

    /**
     * Sets Stopped and clears both keys, as Error does on the Start path.
     */
    object ErrorNewChild : SmartSockMigrationAction() {
        override fun applyMigration(migration: SmartSockMigrationState): SmartSockMigrationState {
            migration.migrationState = MigrationState.Stopped()
            migration.serviceKey = null
            migration.serviceUserKey = null
            return migration
        }
    }
}
