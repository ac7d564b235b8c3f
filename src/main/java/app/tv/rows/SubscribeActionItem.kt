/*
 * Fills an event's action container with a single subscribe button. A click logs an analytics
 * event. Then, depending on the event's sourceId, it either fires the Record player action or
 * passes a source to recordController's onSourceAction.
 */
package app.tv.rows

import android.content.Context
import android.view.ViewGroup
import app.analytics2.AnalyticsTracker
import app.entitlement.PlaybackPermissions
import app.epg.actions.EventMenuController
import app.home3.ChannelStreamLoader.ChannelFeature
import app.image.ImageLoader
import com.milevo.android.data.model.Event
import contract.StringResolver

class SubscribeActionItem(
    stringProvider: StringResolver,
    private val recordController: EventMenuController,
    private val analyticsManager: AnalyticsTracker,
    userCapabilities: PlaybackPermissions,
    imageLoader: ImageLoader
) : EventActionsBase(userCapabilities,stringProvider,imageLoader) {

    override fun prepareContainer(
        context: Context,
        event: Event,
        container: ViewGroup,
        mode: UpperPlanManager.Mode
    ) {
        // The base call clears the container first, so repeated calls leave only one button.
        super.prepareContainer(context, event, container, mode)
        container.addView(createButton(
            context = context,
            text = stringProvider.getString(com.milevo.tvapp.R.string.subscribe),
            backgroundRes = com.milevo.tvapp.R.drawable.selector_button_confirmation_accent_orange,
        ) {
            val action = ChannelFeature.Record
            analyticsManager.trackEvent("Quiero_verlo", null)
            // Record runs when the feature is enabled and the source is not blocked, or when it is
            // blocked but canRemind is false. A blocked source with canRemind true passes an empty
            // source. A disabled feature passes the event's sourceId.
            if (userCapabilities.isFeatureEnabled(event.sourceId)) {
                if (!userCapabilities.isBlocked(event.sourceId)) {
                    recordController.onPlayerAction(action)
                } else {
                    if (!userCapabilities.canRemind(event))
                        recordController.onPlayerAction(action)
                    else
                        recordController.onSourceAction("")
                }
            } else {
                recordController.onSourceAction(event.sourceId)

            }

        })
    }


}
