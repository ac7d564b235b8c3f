package app.home3

import io.reactivex.rxjava3.core.Single
import app.repository.MediaApi
import app.repository.UserRepository
import com.milevo.android.data.model.AddonDetail

class AddonDetailSource(
    private val userRepository: UserRepository,
    private val mediaRepository: MediaApi
) {
    /**
     * Anonymous users get the full addon detail, and everyone else gets the addon info.
     */
    fun getAddonDetail(addonId: String): Single<AddonDetail> =
        userRepository.getCurrentUser()
            .flatMap { user ->
                if (user.isAnonymous) {
                    mediaRepository.getAddonDetail(addonId)
                } else {
                    mediaRepository.loadAddonInfo(addonId)
                }
            }
}
