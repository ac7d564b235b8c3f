/*
 * Five singleton states a migration can be in; none carries data.
 */
package app.migration

sealed class MigrationState {
    object NotStarted : MigrationState()
    object InProgress : MigrationState()
    object Completed : MigrationState()
    object Failed : MigrationState()
    object Cancelled : MigrationState()
}
