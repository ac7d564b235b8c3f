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

}
