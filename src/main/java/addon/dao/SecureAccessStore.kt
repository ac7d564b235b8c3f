/*
 * Declares storage for a single secure-access entity; reads return a Maybe, so absence is an empty
 * result rather than an error.
 */
package addon.dao

import com.milevo.android.data.entity.user.SecureAccessEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

interface SecureAccessStore {
    fun clearSecureAccess(): Completable

    fun getSecureAccess(): Maybe<SecureAccessEntity>

    fun saveSecureAccess(secureAccess: SecureAccessEntity): Completable
}
