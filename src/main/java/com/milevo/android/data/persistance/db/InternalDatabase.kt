/*
 * Declares the app's Room database and hands out one shared instance, built lazily on the first
 * getDatabase call. Each abstract property exposes one store type to callers. getDatabase combines
 * a volatile field with a second null check inside the lock, so concurrent first calls build only
 * one database, and later calls skip the lock.
 */
package com.milevo.android.data.persistance.db

import android.content.Context

import addon.dao.AddonDetailStore
import addon.dao.RecordingStore
import addon.dao.ConfigStore
import addon.dao.UserStore
import addon.dao.EventStore
import addon.dao.UserPlanStore
import addon.dao.MediaCatalogStore
import addon.dao.AppStore
import addon.dao.ChannelStore
import addon.dao.SecureAccessStore
import addon.dao.AppKeyConfigurationStore
import addon.dao.PlaybackStore

import androidx.room.Room
import androidx.room.RoomDatabase

abstract class InternalDatabase : RoomDatabase() {

    abstract val userDao: SecureAccessStore
    abstract val planDao: AppStore
    abstract val welcomeSliderDao: PlaybackStore
    abstract val eventDao: UserStore
    abstract val watchLaterDao: AppKeyConfigurationStore
    abstract val favoriteDao: EventStore
    abstract val channelDao: RecordingStore
    abstract val settingsDao: ChannelStore
    abstract val logDao: UserPlanStore
    abstract val advertisementDao: AddonDetailStore
    abstract val downloadDao: ConfigStore
    abstract val notificationDao: MediaCatalogStore

    companion object {
        @Volatile
        private var instance: InternalDatabase? = null

        // Double-checked locking so the database is only built once.
        fun getDatabase(context: Context): InternalDatabase {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock because another thread may have built the
                    // database while this one waited.
                    if (instance == null) {
                        // The application context keeps the long-lived instance from holding on to
                        // the caller's Activity or Service context.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            InternalDatabase::class.java, "tv_internal.db"
                        )
                            .build()

                    }
                }
            }
            // Non-null here because this thread or an earlier one has assigned it under the lock.
            return instance!!
        }
    }

}
