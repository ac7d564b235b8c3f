package app.disconnected

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * The offline screen's OK: opens the device's network settings so the user can reconnect (the
 * connectivity listener returns to the splash once a network is back). A device without such a
 * settings screen leaves the offline screen as it is.
 */
object OkClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            view.context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            // Nothing to open; the screen stays until the network returns.
        }
    }
}
