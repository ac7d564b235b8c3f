/*
 * Launches one of two fixed TV apps on request: each recognised action maps to a sealed Action,
 * that maps to a package name, and the package's leanback launch intent is started.
 */
package com.milevo.tvapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OpenAppReceiver : BroadcastReceiver() {
  sealed class Action {
    object AppA : Action()
    object AppB : Action()
  }

  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action ?: return
    if (action == "com.android.intent.action.APP_A" || action == "com.android.intent.action.APP_B") {
      // The outer check already limits action to the two strings, so the else branch cannot be
      // reached.
      val actionEnum = when (action) {
        "com.android.intent.action.APP_A" -> Action.AppA
        "com.android.intent.action.APP_B" -> Action.AppB
        else -> error("invalid action")
      }
      val packageName = when (actionEnum) {
        Action.AppA -> "com.google.android.youtube.tv"
        Action.AppB -> "com.google.android.videos"
      }
      // Returns quietly when the package is not installed or has no leanback launcher entry.
      val startActivityIntent =
        context.packageManager.getLeanbackLaunchIntentForPackage(packageName) ?: return
      context.startActivity(startActivityIntent)
    }
  }
}
