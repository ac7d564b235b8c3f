package app.home3

import addon.dao.SecureAccessStore
import io.reactivex.rxjava3.core.Single

class AnonymousSessionQuery(val secureAccessDao: SecureAccessStore) {

    // Emits true when a secure access entry is stored
    fun isNotAnonymous(): Single<Boolean> {
        // isEmpty() is true when nothing is stored, so inverting it yields presence.
        return secureAccessDao.getSecureAccess().isEmpty()
            .map(AnonymousInverter)
    }

}
