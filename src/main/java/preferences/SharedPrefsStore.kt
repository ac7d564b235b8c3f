/*
 * Implements AppPreferences on top of SharedPreferences, with each put applying its own edit.
 * Besides typed values it stores timestamps: remove writes the current time, and isExpired
 * compares a key's stored long against a ttl. clear drops all listed cache keys in one edit, and
 * clearCache wraps that call in a Completable.
 */
package preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.AppPreferences
import io.reactivex.rxjava3.core.Completable

class SharedPrefsStore(private val sharedPreferences: SharedPreferences) : app.prefs.AppPreferences {

    override fun putString(key: String, value: String) {
        sharedPreferences.edit { putString(key, value) }
    }

    override fun putInt(key: String, value: Int) {
        sharedPreferences.edit { putInt(key, value) }
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit { putBoolean(key, value) }
    }

    override fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    override fun putLong(key: String, value: Long) {
        sharedPreferences.edit { putLong(key, value) }
    }

    /**
     * An absent key returns -1, which cannot be told apart from a stored -1.
     */
    override fun getInt(key: String) = sharedPreferences.getInt(key, -1)

    override fun getBoolean(key: String, default: Boolean) = sharedPreferences.getBoolean(key, default)

    override fun getLong(key: String, default: Long) = sharedPreferences.getLong(key, default)

    // Stores the current time under the key
    override fun remove(key: String) {
        // The key is kept, not deleted; delete is the call that drops it, and isExpired reads this
        // timestamp as a fresh write.
        sharedPreferences.edit { putLong(key, System.currentTimeMillis()) }
    }

    override fun delete(key: String) {
        sharedPreferences.edit { remove(key) }
    }

    override fun isExpired(key: String, ttl: Long): Boolean {
        val lastWriteTime = sharedPreferences.getLong(key, -1)
        val expired = System.currentTimeMillis() - lastWriteTime
        // A missing key (-1) always counts as expired; for example, written at 1000 with now 1500
        // and ttl 500 gives 500 >= 500, so it is expired.
        if (lastWriteTime == -1L || expired >= ttl) return true

        return false
    }

    /**
     * Nothing is cleared until the Completable is subscribed.
     */
    override fun clearCache(): Completable = Completable.fromAction { clear() }

    override fun clear() {
        sharedPreferences.edit {
            // All cache keys are removed inside a single edit block, so they are applied together.
            AppPreferences.PreferenceKeys.cacheKeys.forEach {
                remove(it)
            }
        }
    }

    override fun contains(key: String) = sharedPreferences.contains(key)
}
