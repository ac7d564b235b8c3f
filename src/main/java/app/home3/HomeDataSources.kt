package app.home3

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.UserRepository
import contract.AppInfoProvider
import contract.StringResolver

/**
 * Plain holder of repositories and providers; referrer starts null until a caller assigns it.
 */
class HomeDataSources constructor(
    val userRepository: UserRepository,
    val channelRepository: ChannelRepository,
    val mediaRepository: MediaApi,
    val appInfoProvider: AppInfoProvider,
    val sp: StringResolver
) {
    var referrer: String? = null
}
