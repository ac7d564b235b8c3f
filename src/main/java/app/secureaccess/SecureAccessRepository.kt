package app.secureaccess

import app.repository.CacheClearable
import com.milevo.android.data.entity.user.SecureAccessEntity
import addon.dao.SecureAccessStore
import uh.ChannelSource
import uh.Flowable

class SecureAccessRepository(private val secureAccessDao: SecureAccessStore) : CacheClearable {

    @Synchronized
    override fun clearCache() = secureAccessDao.clearSecureAccess()


    @Synchronized
    fun observeSecureAccess(): Flowable<SecureAccessEntity> = secureAccessDao.getSecureAccess()

    @Synchronized
    fun saveSecureAccess(secureAccessEntity: SecureAccessEntity): ChannelSource =
        secureAccessDao.saveSecureAccess(secureAccessEntity)
}
