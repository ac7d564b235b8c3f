/*
 * Resolves the display source of an event by its kind. A Corner is built inline from event fields,
 * a CpgEvent is looked up in the app store, and every other kind comes from the channel
 * repository.
 */
package channels

import addon.dao.AppStore
import app.repository.ChannelRepository
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MinimalChannelInfo
import com.milevo.android.data.model.MinimalSourceInfo
import io.reactivex.rxjava3.core.Observable
class EventSourceInfo(
    private val channelRepository: ChannelRepository,
    private val appsDao: AppStore
) {
    fun getSourceInfo(event: Event): Observable<MinimalSourceInfo> {

        return when (event.kind) {
            Event.Kind.Corner -> {
                // A missing corner logo becomes an empty string rather than null.
                val logo = event.cornerLogos?.logoBlanco ?: ""
                // The event title fills both name and title, and quality and parentalControl are
                // left null.
                Observable.just<MinimalSourceInfo>(MinimalChannelInfo(
                    id = event.sourceId,
                    name = event.title,
                    logoBlanco = logo,
                    title = event.title, quality = null, parentalControl = null)
                )
            }
            // The explicit map type widens each branch to MinimalSourceInfo so all branches of the
            // when share one result type.
            Event.Kind.CpgEvent -> appsDao.getApp(event.sourceId).map<MinimalSourceInfo>(AppInfoMapper).toObservable()
            else -> channelRepository.getChannelInfo(event.sourceId).map<MinimalSourceInfo>(ChannelInfoIdentity).toObservable()
        }
    }

}
