package com.milevo.android.data.persistance.db

import android.content.Context

import dao.AdvertisementDao
import dao.ChannelDao
import dao.DownloadDao
import dao.EventDao
import dao.FavoriteDao
import dao.LogDao
import dao.NotificationDao
import dao.PlanDao
import dao.SettingsDao
import dao.UserDao
import dao.WatchLaterDao
import dao.WelcomeSliderDao

import storage.DatabaseFactory
import storage.PersistentDatabase

/**
 * There is one shared instance per process, built lazily on first access.
 */
abstract class InternalDatabase : PersistentDatabase() {

    abstract fun userDao(): UserDao
    abstract fun planDao(): PlanDao
    abstract fun welcomeSliderDao(): WelcomeSliderDao
    abstract fun eventDao(): EventDao
    abstract fun watchLaterDao(): WatchLaterDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun channelDao(): ChannelDao
    abstract fun settingsDao(): SettingsDao
    abstract fun logDao(): LogDao
    abstract fun advertisementDao(): AdvertisementDao
    abstract fun downloadDao(): DownloadDao
    abstract fun notificationDao(): NotificationDao

    companion object {
        /**
         * Volatile lets other threads see the fully built instance once it is assigned.
         */
        @Volatile
        private var instance: InternalDatabase? = null

        // Double-checked locking so the database is only built once.
        fun getDatabase(context: Context): InternalDatabase {
            if (instance == null) {
                // The second null check stops two threads that both passed the first check from
                // each building a database.
                synchronized(this) {
                    if (instance == null) {
                        // applicationContext keeps the singleton from holding on to an Activity.
                        instance = DatabaseFactory.databaseBuilder(
                            context.applicationContext,
                            InternalDatabase::class.java, "tv_internal.db"
                        )
                            .build()

                    }
                }
            }
            // After the block, instance is non-null, because nothing here sets it back to null.
            return instance!!
        }
    }

}
