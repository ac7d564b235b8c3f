/*
 * Wraps a SecureAccessRepository's save as an Rx Function so it can be passed to
 * flatMapCompletable. Its completion and errors are exactly those of the repository's Completable.
 */
package app.migration

import app.secureaccess.SecureAccessRepository
import com.milevo.android.data.entity.user.SecureAccessEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class SecureAccessSaver(private val secureAccessStore: SecureAccessRepository) :
    Function<SecureAccessEntity, Completable> {

    override fun apply(t: SecureAccessEntity): Completable =
        secureAccessStore.saveSecureAccess(t)
}
