/*
 * Builds the home sources for a user: promotions and content from the content API, plus corner
 * channels from the media endpoints. They are zipped into one Single of a Triple, returned as Any.
 */
package app.home3

import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles

class ZipUserSections(val homeContentRepository: HomeContentRepository, val channelId: String) :
    Function<User, Any> {

    override fun apply(user: User): Any {
        val deviceType = homeContentRepository.deviceSpecProvider.platform
        // user.isAnonymous decides which pair of content API calls is used; both take the channel
        // id and the device platform.
        val (promotionsMethod, sectionsMethod) = if (user.isAnonymous) {
            Pair(
                homeContentRepository.mediaApi.getPlanPromotions(channelId, deviceType),
                homeContentRepository.mediaApi.getPlanContent(channelId, deviceType)
            )
        } else {
            Pair(
                homeContentRepository.mediaApi.getAnonymousPromotions(channelId, deviceType),
                homeContentRepository.mediaApi.getAnonymousContent(channelId, deviceType)
            )
        }

        // firstOrError takes only the first corner channels emission and errors if none arrives;
        // the zip errors if any of its three sources errors.
        return Singles.zip(
            promotionsMethod,
            sectionsMethod,
            homeContentRepository.cdnSync.getCornerChannels(channelId).firstOrError()
        )
    }
}
