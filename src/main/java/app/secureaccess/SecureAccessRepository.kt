/*
 * Passes secure access reads, saves and clearing straight to SecureAccessStore, each under the
 * repository's lock. The lock covers only the call that builds the returned Maybe or Completable,
 * not its later subscription.
 */
package app.secureaccess

import app.repository.CacheClearable
import com.milevo.android.data.entity.user.SecureAccessEntity
import addon.dao.SecureAccessStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

class SecureAccessRepository(private val secureAccessDao: SecureAccessStore) : CacheClearable {

    @Synchronized
    override fun clearCache() = secureAccessDao.clearSecureAccess()


    @Synchronized
    fun observeSecureAccess(): Maybe<SecureAccessEntity> = secureAccessDao.getSecureAccess()

    @Synchronized
    fun saveSecureAccess(secureAccessEntity: SecureAccessEntity): Completable =
        secureAccessDao.saveSecureAccess(secureAccessEntity)
}
