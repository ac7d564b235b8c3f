/*
 * Responds to the system's TV program-initialization broadcast by queueing the work that refreshes
 * the recommendations channel; null arguments and any other action are ignored.
 */
package com.milevo.tvapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.milevo.tvapp.work.UpdateRecommendationsChannelWork

class InitializeProgramsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.action == "android.media.tv.action.INITIALIZE_PROGRAMS") {
            UpdateRecommendationsChannelWork.enqueue(context)
        }
    }
}
