package cmpweb

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The stored TCF and CMP values: the app's default shared preferences, where ad libraries read them. */
class TcDataPrefs(context: Context) {

    @Suppress("DEPRECATION")
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
