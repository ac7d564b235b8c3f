package app.tv.rows

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics2.AnalyticsTracker
import app.connectivity.ActivityTracker
import app.epg.actions.EventMenuController
import app.image.ImageLoader
import app.network2.ClientInfo
import app.playback.preload.ScreenController
import com.milevo.android.data.model.Event
import contract.StringResolver
import contract.UserProvider
import contract.UserSessionStore

/**
 * Shows, for the event in a header, the plan it belongs to: the plan's logo in the badge view, its
 * availability text in the label view and its buttons in the container. A guest gets the log-in
 * and upgrade buttons (ActionPresenter); an event the user's plan already plays gets both views
 * cleared (PlaceholderPresenter); any other event gets the plan's logo, text and "want to watch"
 * button (WatchButtonPresenter). The permissions are read at each call, as they change with the session.
 */
class UpperPlanManager(
    private val userSessionStore: UserSessionStore,
    private val eventMenuController: EventMenuController,
    private val analyticsManager: AnalyticsTracker,
    private val loginHandler: ScreenController,
    private val userProvider: UserProvider,
    private val deviceSpecProvider: ClientInfo,
    private val imageLoader: ImageLoader,
    private val stringProvider: StringResolver,
    private val foregroundActivityListener: ActivityTracker
) {
    /**
     * How the plan is shown: the availability text on one line, or broken over two; for a
     * recording, a guest gets only the log-in button.
     */
    sealed class Mode {
        object Default : Mode()
        object WithBreak : Mode()
        object Record : Mode()
    }

    /** The plan's logo. */
    @set:JvmName("assignBadgeView")
    var badgeView: AppCompatImageView? = null

    /** The plan's availability text. */
    var availabilityText: AppCompatTextView? = null

    /** Where the plan's buttons go (emptied first). */
    var buttonsContainer: ViewGroup? = null

    /** The event's times and posters, hidden while the event is on offer in another plan. */
    var timeViews: MutableList<View> = mutableListOf()
    var posterViews: MutableList<View> = mutableListOf()

    fun setBadgeView(view: AppCompatImageView) {
        badgeView = view
    }

    fun setLabelView(view: AppCompatTextView) {
        availabilityText = view
    }

    /** Fills the views set so far; views not set are skipped. */
    fun showPlan(context: Context, event: Event, mode: Mode) {
        val permissions = userSessionStore.getSessionData()
        val presenter: EventActionsBase =
            if (permissions.isGuest())
                ActionPresenter(userProvider, deviceSpecProvider, stringProvider, eventMenuController, loginHandler, foregroundActivityListener, permissions, imageLoader)
            else if (permissions.isFeatureEnabled(event.sourceId) && !permissions.isBlocked(event.sourceId))
                PlaceholderPresenter(stringProvider, permissions, imageLoader)
            else
                WatchButtonPresenter(stringProvider, eventMenuController, analyticsManager, permissions, imageLoader)
        badgeView?.let { presenter.loadLogo(event, it, mode) }
        availabilityText?.let { presenter.showAvailability(event, it, mode) }
        buttonsContainer?.let { presenter.prepareContainer(context, event, it, mode) }
        val shown = (timeViews + posterViews).toSet()
        if (shown.isNotEmpty()) presenter.setViewsVisibility(event, shown, mode)
    }
}
