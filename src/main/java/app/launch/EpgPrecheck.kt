package app.launch

import android.content.Context
import io.reactivex.rxjava3.functions.Action

/**
 * Runs after the today's-EPG step of the splash: stores in "live_tv_updated" whether that step
 * fetched today's live events on this launch.
 */
internal class EpgPrecheck(private val context: Context, private val fetched: Boolean) : Action {
    override fun run() {
        context.getSharedPreferences("tvup_sharedprefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("live_tv_updated", fetched)
            .apply()
    }
}
