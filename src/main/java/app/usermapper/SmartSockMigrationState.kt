/*
 * Holds the migration state plus the service and service-user keys used for the unlink call.
 */
package app.usermapper

data class SmartSockMigrationState(var migrationState: MigrationState = MigrationState.Idle(),
                                   var serviceKey: String? = null,
                                   var serviceUserKey: String? = null)
