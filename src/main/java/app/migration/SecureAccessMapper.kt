/*
 * Builds a secure access entity from a user's token, id and username, in that order, and returns
 * the security manager's save Completable. LegacyDataMigrator applies it to the current user.
 */
package app.migration

import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.User
import com.milevo.tvapp.view.splash.MigrationHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class SecureAccessMapper(private val migrationHelper: MigrationHelper): Function<User, Completable> {

    override fun apply(user: User): Completable {
        with(migrationHelper) {
            return securityManager
                .saveSecureAccess(SecureAccessEntity(user.token, user.id, user.username))
        }
    }

}
