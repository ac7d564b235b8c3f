package preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The consent (CMP and IAB TCF) values live in the app's default shared preferences, where ad
 * libraries read them. One editor is kept; callers apply it after their changes.
 */
class ConsentPreferences(context: Context) {

    @Suppress("DEPRECATION")
    @JvmField
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmField
    val editor: SharedPreferences.Editor = sharedPreferences.edit()
}
