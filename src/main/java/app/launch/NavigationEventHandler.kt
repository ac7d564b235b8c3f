/*
 * Routes the splash activity to its next screen based on the migration state it receives. The
 * splash activity is then finished for every state, including one that matches no branch.
 */
package app.launch

import android.content.Intent
import app.migration.MigrationState
import com.milevo.tvapp.ad.AdActivity
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
import com.milevo.tvapp.view.home.HomeActivity
import app.playback.preload.isChannelDeepLink

internal class NavigationEventHandler(private val activity: MainActivityTVup) : (MigrationState) -> Unit {
    override fun invoke(state: MigrationState) {
        val referrer = activity.referrer
        // The referrer is stored as a string extra before branching, so the intents later passed
        // to HomeActivity and AdActivity carry it.
        if (referrer != null) {
            activity.getIntent().putExtra("referrer", referrer.toString())
        }

        if (state is MigrationState.InProgress) {
            HomeActivity
                .start(activity, (activity.getIntent() ?: Intent()).apply {
                    putExtra("from_main_activity", true)
                })
        } else if (state is MigrationState.Cancelled) {
            AdActivity.Companion
                .startAdActivity(activity, activity.getIntent(), "startApp", !activity.getIntent().isChannelDeepLink(activity))
        } else if (state is MigrationState.NotStarted) {
            LanguageSelectionActivity.Companion.start(activity, true)
        } else if (state is MigrationState.Completed) {
            LanguageSelectionActivity.Companion.start(activity, false)
        } else if (state is MigrationState.Failed) {
            // Failed starts no activity here; mainRouter.onAttach takes over before the finish
            // below.
            activity.mainRouter.onAttach(activity)
        }

        activity.finish()
    }
}
