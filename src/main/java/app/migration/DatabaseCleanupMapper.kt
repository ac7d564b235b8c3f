/*
 * On true, deletes Realm files, restores the legacy secure access entry, then deletes each named
 * database in order; on false it completes at once. Most step failures are swallowed.
 */
package app.migration

import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.tvapp.view.splash.MigrationHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class DatabaseCleanupMapper(private val migrationHelper: MigrationHelper): Function<Boolean, Completable> {

    override fun apply(t: Boolean): Completable {
        if (t) {
            with(migrationHelper) {
                val deleteRealm = Completable.fromAction { deleteRealmFiles(context.filesDir) }
                // A missing legacy entity becomes an error, which the onErrorComplete below turns
                // into completion.
                val restoreSecureAccess = Single.create<SecureAccessEntity> { emitter ->
                    val entity = legacySecureAccess
                    if (entity != null) emitter.onSuccess(entity)
                    else SecureAccessErrorSupplier(emitter).invoke()
                }.flatMapCompletable(SecureAccessSaver(securityManager))
                // A Realm deletion error is not absorbed here and stops the chain before any
                // database is deleted.
                val cleanup = deleteRealm.andThen(restoreSecureAccess.onErrorComplete())
                // Each delete absorbs its own error, so one failing name does not stop the later
                // ones.
                val deleteList = databaseNames.map { name ->
                    Completable.fromCallable { context.deleteDatabase(name) }.onErrorComplete()
                }
                val deleteDatabases = Completable.concat(deleteList)
                    .doOnError(MigrationErrorLogger(this))
                return cleanup.andThen(deleteDatabases.onErrorComplete())
            }
        }

        return Completable.complete()
    }
}
