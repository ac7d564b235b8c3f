package app.prefs

import app.repository.CacheClearable

interface AppPreferences : CacheClearable {
    companion object PreferenceKeys {
        /**
         * Preference keys that are grouped together as cache entries.
         */
        @JvmField
        val cacheKeys: Set<String> = setOf(
            "media_epg_key_day_0", "last_media_app_cache_time",
            "last_channel_list_update_time", "last_mediainfo_update_time",
            "last_user_config_update_time", "last_user_update_time",
            "last_today_events_update", "live_tv_updated",
            "key_request_parental_pin_cache_time",
            "last_addon_update_time"
        )
    }
    fun contains(key: String): Boolean
    /**
     * Unlike getLong and getBoolean, this takes no default value.
     */
    fun getInt(key: String) : Int
    fun putInt(key: String, value: Int)
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, defaultValue: Boolean) : Boolean
    fun putLong(key: String, value: Long)
    fun getLong(key: String, defaultValue: Long) : Long
    fun putString(key: String, value: String)
    /**
     * Returns null for a missing value.
     */
    fun getString(key: String) : String?
    fun remove(key: String)
    fun isExpired(key: String, duration: Long) : Boolean
    fun delete(key: String)
    fun clear()

    /**
     * Stamps the key with the current time, the mark isExpired measures from.
     */
    fun setSaveTime(key: String) = putLong(key, System.currentTimeMillis())
    fun saveTimestamp(key: String) = putLong(key, System.currentTimeMillis())

    /**
     * The user's own autostart choice: 1 on, 0 off, -1 (never chosen) leaves it to the carrier's
     * config.
     */
    fun getAutostartSetting(): Long = getLong("autostart_enabled", -1)
    fun setAutostartSetting(enabled: Boolean) = putLong("autostart_enabled", if (enabled) 1 else 0)

    /**
     * Power savings is the inactivity (deadman) timer, on unless the user turned it off.
     */
    fun getPowerSavingsState(): Boolean = getBoolean("user_deadman_enabled", true)
    fun setPowerSavingsState(enabled: Boolean) = putBoolean("user_deadman_enabled", enabled)

}
