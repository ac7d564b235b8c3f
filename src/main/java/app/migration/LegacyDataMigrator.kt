/*
 * Moves legacy login and parental settings into the current stores. A shared-preferences file is
 * deleted as soon as apply runs. On subscribe, files with "realm" in their name are removed, the
 * secure access entity is saved, parental settings are saved if present, and secure access is
 * rewritten from the current user, in that order. If any step fails, it falls back to reading
 * secure access and the current user and drops their values.
 */
package app.migration

import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.view.splash.MigrationHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class LegacyDataMigrator(private val migrationHelper: MigrationHelper) :
    Function<Pair<SecureAccessEntity, ParentalControlSettings?>, Completable> {

    override fun apply(p: Pair<SecureAccessEntity, ParentalControlSettings?>): Completable {
        val (secureAccessEntity, parentalControlSettings) = p
        with(migrationHelper) {
            // Runs immediately when apply is called, not on subscription.
            context.deleteSharedPreferences("PrefTVPlus")
            val filesDir = context.filesDir
            val deletePrefs: Completable = Completable.fromAction {
                // listFiles returns null when the directory can't be listed; then nothing is
                // deleted.
                filesDir.listFiles()?.filter(RealmFileFilter)?.forEach { it.deleteRecursively() }
            }
            val saveSecureAccess: Completable =
                securityManager.saveSecureAccess(secureAccessEntity)
            val migrateParentalControl =
                if (parentalControlSettings == null) Completable.complete()
                else parentalControlSettingsRepository.saveParentalControlSettings(parentalControlSettings)
            val saveLoggedUser = deletePrefs.andThen(
                saveSecureAccess
                    .andThen(migrateParentalControl)
                    .andThen(
                        userRepository.getCurrentUser()
                            .flatMapCompletable(SecureAccessMapper(this))
                    )
            )
            val keepMigrationStatus: Completable =
                securityManager.observeSecureAccess().ignoreElement()
                    .andThen(userRepository.getCurrentUser().ignoreElement())

            // The error is replaced by the fallback; if that also fails, its error propagates.
            return saveLoggedUser.onErrorResumeNext { keepMigrationStatus }
        }
    }
}
