/*
 * Builds the action buttons for an event's detail container on top of the base setup from
 * EventActionsBase. Outside Record mode it may add a primary button that takes focus; a login
 * button is added in every mode, always after the primary one. The primary button's label depends
 * on whether the event's channel is allowed: if it is, the label is the watch text; if not, it is
 * the user's plan upgrade text for this device platform. Clicking the primary button sends its
 * label to the event menu controller; clicking login hands off to the screen controller.
 */
package app.tv.rows

import android.content.Context
import android.view.ViewGroup
import app.connectivity.ActivityTracker
import app.epg.actions.EventMenuController
import app.entitlement.PlaybackPermissions
import app.image.ImageLoader
import app.network2.ClientInfo
import app.playback.preload.ScreenController
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import contract.StringResolver
import contract.UserProvider

class ActionPresenter(
        private val userProvider: UserProvider,
        private val deviceSpecProvider: ClientInfo,
        stringProvider: StringResolver,
        private val recordingController: EventMenuController,
        private val loginHandler: ScreenController,
        private val foregroundActivityListener: ActivityTracker,
        userCapabilitiesController: PlaybackPermissions,
        imageLoader: ImageLoader
) : EventActionsBase(userCapabilitiesController, stringProvider, imageLoader) {

    override fun prepareContainer(context: Context, event: Event, group: ViewGroup, action: UpperPlanManager.Mode) {
        super.prepareContainer(context, event, group, action)

        // In Record mode no primary button is built, so only the login button is added.
        val isRecordAction = action == UpperPlanManager.Mode.Record

        val button2 = if (!isRecordAction) {
            val channelId = event.sourceId
            val text2 = if (userCapabilities.isChannelAllowed(channelId)) {
                stringProvider.getString(R.string.detail_show_want_watch_btn_text)
            } else {
                // This is null when the plan has no upgrade texts or none for this platform, and
                // in that case no primary button is created.
                userProvider.getUser().plan.upgradeButtonText?.get(deviceSpecProvider.platform)
            }
            if (text2 != null) {
                createButton(context, text2, R.drawable.selector_button_confirmation_accent_orange) {
                    // The click passes the label that was shown, whether it was the watch text or
                    // the upgrade text.
                    recordingController.onSearchAction(text2)
                }
            } else {
                null
            }
        } else {
            null
        }

        // Adding this button before the login button puts it first in the group, and focus lands
        // on it only when it exists.
        button2?.let {
            group.addView(it)
            it.requestFocus()
        }

        val loginButton = createButton(context, stringProvider.getString(R.string.log_in_text)) {
            (foregroundActivityListener.getCurrentActivity() as? HomeActivity)?.skipAdStopCheck = true

            // The flag on the current HomeActivity is set before onAttach runs; it is skipped when
            // the foreground activity is not a HomeActivity.
            loginHandler.onAttach(context)
        }
        group.addView(loginButton)
    }
}
