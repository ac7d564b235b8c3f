package app.launch

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.milevo.tvapp.work.FetchTodaysEpgWork
import io.reactivex.rxjava3.functions.Action

/**
 * Runs after the today's-EPG step of the splash: stores in "live_tv_updated" whether that step
 * fetched today's live events on this launch, then starts FetchTodaysEpgWork, which saves the whole
 * day's events. When the splash fetched only the live ones, the day is saved even from a cached
 * response.
 */
internal class EpgPrecheck(private val context: Context, private val fetched: Boolean) : Action {
    override fun run() {
        context.getSharedPreferences("tvup_sharedprefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("live_tv_updated", fetched)
            .apply()
        val request = OneTimeWorkRequest.Builder(FetchTodaysEpgWork::class.java)
            .setInputData(workDataOf("skip_saving_if_response_from_cache" to !fetched))
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("FetchTodaysEpgWork", ExistingWorkPolicy.KEEP, request)
    }
}
