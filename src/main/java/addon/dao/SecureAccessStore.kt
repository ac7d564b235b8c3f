package addon.dao

import com.milevo.android.data.entity.user.SecureAccessEntity
import uh.a_2
import uh.h_2

/**
 * Holds one secure-access entity; reads and clears take no key.
 */
interface SecureAccessStore {
    fun clearSecureAccess(): a_2

    fun getSecureAccess(): h_2<SecureAccessEntity>

    fun saveSecureAccess(secureAccess: SecureAccessEntity): a_2
}
