/*
 * Runs the legacy migration only when given false; true completes at once. On false, legacy data
 * is read lazily and the pair goes to LegacyDataMigrator.
 */
package app.migration

import com.milevo.tvapp.view.splash.MigrationHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class ConditionalMigration(private val migrationHelper: MigrationHelper) :
    Function<Boolean, Completable> {

    override fun apply(t: Boolean): Completable {
        if (t) return Completable.complete()
        val legacyDataMigrator = LegacyDataMigrator(migrationHelper)
        with(migrationHelper) {
            // fromCallable defers the read to subscription and turns a thrown exception into an
            // error.
            return Single.fromCallable { readLegacyData() }
                .flatMapCompletable(legacyDataMigrator)
        }
    }
}
