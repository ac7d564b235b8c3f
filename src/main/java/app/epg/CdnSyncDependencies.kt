/*
 * Bundles the repositories, the CDN media endpoints and the client info that the cinema slider
 * loader reads its endpoints and platform from.
 */
package app.epg

import app.network2.ClientInfo
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import cdn.MediaEndpoints

internal class CdnSyncDependencies(

    @JvmField val mediaInfoRepository: MediaInfoRepository,

    @JvmField val userRepository: UserRepository,

    @JvmField val cdnSync: MediaEndpoints,

    @JvmField val deviceSpecProvider: ClientInfo,
)
