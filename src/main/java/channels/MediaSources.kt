package channels

import api.MediaApi
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import cdn.MediaEndpoints

/**
 * Groups the data sources so a loader takes them as one argument.
 */
class MediaSources(
        val userRepository: UserRepository,
        val mediaApi: MediaApi,
        val mediaInfoRepository: MediaInfoRepository,
        val cdnSync: MediaEndpoints
)
