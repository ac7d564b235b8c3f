package channels

import api.ContentApi
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import cdn.MediaEndpoints

/**
 * Groups the data sources so a loader takes them as one argument.
 */
class MediaSources(
        val userRepository: UserRepository,
        val mediaApi: ContentApi,
        val mediaInfoRepository: MediaInfoRepository,
        val cdnSync: MediaEndpoints
)
