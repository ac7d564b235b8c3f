/*
 * Passes an app's package name, not the app, to a callback.
 */
package app.epg.actions

import com.milevo.android.data.model.App

class AppNameForwarder(private val onName: (String) -> Unit) : (App) -> Unit {
    override fun invoke(app: App) = onName(app.packageName)
}
