/*
 * Adds one watch button to the event container after the base setup from EventActionsBase. Each
 * click first records an analytics event and then chooses an action from the event's playback
 * permissions. Depending on those checks, the click either opens a player action with the Record
 * feature or calls the source action.
 */
package app.tv.rows

import android.content.Context
import android.view.ViewGroup
import app.analytics2.AnalyticsTracker
import app.entitlement.PlaybackPermissions
import app.epg.actions.EventMenuController
import app.home3.ChannelStreamLoader
import app.image.ImageLoader
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import contract.StringResolver

class WatchButtonPresenter(
        stringProvider: StringResolver,
        private val recordingController: EventMenuController,
        private val analyticsManager: AnalyticsTracker,
        private val userCapabilitiesController: PlaybackPermissions,
        imageLoader: ImageLoader
) : EventActionsBase(userCapabilitiesController, stringProvider, imageLoader) {

    override fun prepareContainer(context: Context, event: Event, group: ViewGroup, action: UpperPlanManager.Mode) {
        super.prepareContainer(context, event, group, action)

        val button = createButton(context, stringProvider.getString(R.string.detail_show_want_watch_btn_text)) {
            val action = ChannelStreamLoader.ChannelFeature.Record
            // The analytics event is recorded on every click, before any permission check.
            analyticsManager.trackEvent("Quiero_verlo", null)
            // Outcomes: with the feature disabled for the source, the source action gets the
            // source ID. With it enabled and not blocked, the player action gets Record. When
            // blocked, a remindable event calls the source action with a fixed argument, and any
            // other event gets the Record player action.
            when {
                userCapabilitiesController.isFeatureEnabled(event.sourceId) -> {
                    when {
                        userCapabilitiesController.isBlocked(event.sourceId) -> {
                            when {
                                userCapabilitiesController.canRemind(event) -> {
                                    recordingController.onSourceAction("")
                                }
                                else -> {
                                    recordingController.onPlayerAction(action)
                                }
                            }
                        }
                        else -> {
                            recordingController.onPlayerAction(action)
                        }
                    }
                }
                else -> {
                    recordingController.onSourceAction(event.sourceId)
                }
            }
        }

        group.addView(button)
    }
}
