/*
 * Implements MessageSink by opening the given package's leanback launch activity. When there is
 * none, it opens the package's Play Store page instead. If no activity can show that page, the
 * error is logged instead of thrown.
 */
package app.launch2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.guide2.MessageSink
import logging.Logger2

class GooglePlayAppLauncher(
    private val logger: Logger2
) : MessageSink {
    override fun showMessage(context: Context, packageName: String) {
        // Returns null when the package is not installed or has no leanback launcher activity.
        val launchIntent = context.packageManager.getLeanbackLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            // No TV launch intent: open the app's Play Store page instead
            val uri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", packageName))
            try {
                context.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            catch (e: ActivityNotFoundException) {
                // Only the missing-handler case of the Play Store fallback is caught; the direct
                // launch below has no catch.
                logger.log2("GooglePlayAppLauncher", "Error launching $packageName: ${e.message}")
            }
        } else
            context.startActivity(launchIntent)
    }
}
