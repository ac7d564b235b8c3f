/*
 * Turns the global-button broadcast into an activity launch: the incoming intent is copied,
 * keeping its action and extras, and aimed explicitly at the main TV activity of this package.
 */
package com.milevo.tvapp.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class NesGlobalKeyReceiver : BroadcastReceiver() {

    companion object Companion

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action.equals("com.nes.intent.action.NES_GLOBAL_BUTTON")) {
            val rootIntent = Intent(intent)
            rootIntent.setComponent(
                ComponentName(
                    "com.milevo.tvapp",
                    "com.milevo.tvapp.view.activity.MainActivityTVup"
                )
            )
            // SINGLE_TOP hands the copy to an existing top instance instead of stacking another;
            // NEW_TASK is needed because a receiver context has no task to start into.
            rootIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(rootIntent)
        }
    }
}
