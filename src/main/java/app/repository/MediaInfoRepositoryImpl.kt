/*
 * Provides media categories and genres for the device platform from a local store. Both tables are
 * refilled from the network when a saved timestamp has expired. When a stored read is empty or
 * fails, the code falls back to the network. Each getter runs cacheMediaInfo first, then reads the
 * store, then turns entities into model objects with a private converter. cacheMediaInfo and
 * clearCache work on the same two tables, and the timestamp lives under one preference key.
 */
package app.repository

import androidx.room.rxjava3.EmptyResultSetException
import com.milevo.android.data.entity.MediaGenreEntity
import com.milevo.android.data.entity.media.MediaCategoryEntity
import com.milevo.android.data.entity.media.mapper.MediaCategoryEntityMapper
import com.milevo.android.data.entity.media.mapper.MediaGenreEntityMapper
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import addon.dao.MediaCatalogStore
import app.network2.ClientInfo
import app.prefs.AppPreferences
import cdn.MediaEndpoints
import logging.Logger2

class MediaInfoRepositoryImpl(
        private val deviceSpecProvider: ClientInfo,
        private val keyValuePairStorage: AppPreferences,
        private val mediaDao: MediaCatalogStore,
        private val cdnSync: MediaEndpoints,
        private val logger: Logger2) :
        MediaInfoRepository {

    /**
     * Both tables are emptied first, then categories and genres are fetched and saved at the same
     * time. If either branch fails, the merge fails, the error is logged and the timestamp is not
     * updated, so the next call tries again. The expiry check runs at call time, not at
     * subscription.
     */
    private fun cacheMediaInfo(): Completable {
        return if (keyValuePairStorage.isExpired("last_mediainfo_update_time", 86400000L)) {
            clearCache()
                .andThen(
                    Completable.mergeArray(
                        cdnSync.getCategories(deviceSpecProvider.platform)
                            .flatMapCompletable { categories ->
                                mediaDao.saveCategories(categories)
                            },
                        cdnSync.getGenres(deviceSpecProvider.platform)
                            .flatMapCompletable { genres ->
                                mediaDao.saveGenres(genres)
                            }
                    )
                ).doOnComplete {
                    keyValuePairStorage.setSaveTime("last_mediainfo_update_time")
                }.doOnError { logger.logThrowable(it) }
        } else {
            Completable.complete()
        }
    }

    override fun clearCache() : Completable {
        // Both clears run at the same time, and the result completes only when both have
        // completed.
        return Completable.mergeArray(mediaDao.clearGenres(), mediaDao.clearCategories())
    }

    /**
     * An empty stored list is turned into an error so it takes the same network fallback as a
     * failed read. A non-empty list keeps only isMedia entries, so a stored list holding only
     * non-media entries gives an empty result, not the fallback. An error from cacheMediaInfo
     * itself skips both the store read and the fallback and reaches the caller.
     */
    override fun getCategories(): Single<List<MediaCategory>> {
        return cacheMediaInfo()
            .andThen(mediaDao.getCategories(deviceSpecProvider.platform)
                .flatMap { entities ->
                    if (entities.isEmpty()) Single.error(EmptyResultSetException(""))
                    else Single.just(entities.filter { it.isMedia() })
                }
                .doOnError { logger.logThrowable(it) }
                .onErrorResumeWith(cdnSync.getCategories(deviceSpecProvider.platform).firstOrError()
                    .map { categories -> categories.filter { it.isMedia() } })
                .map(MediaCategoryEntityConverter(MediaCategoryEntityMapper))
                .doOnError { logger.log2("MediaInfoRepositoryImpl", "error fetching categories: " + it) }
            )
    }

    /**
     * Follows the same store-then-network path as getCategories, but genres are not filtered, so
     * any non-empty stored list is returned as is.
     */
    override fun getGenres(): Single<List<MediaGenre>> {
        return cacheMediaInfo()
            .andThen(mediaDao.getGenres(deviceSpecProvider.platform)
                .flatMap { entities ->
                    if (entities.isEmpty()) Single.error(EmptyResultSetException(""))
                    else Single.just(entities)
                }
                .doOnError { logger.logThrowable(it) }
                .onErrorResumeWith(cdnSync.getGenres(deviceSpecProvider.platform).firstOrError())
                .map(MediaGenreEntityConverter(MediaGenreEntityMapper))
                .doOnError { logger.log2("MediaInfoRepositoryImpl", "error fetching categories: " + it) }
            )
    }

    /**
     * Copies the first three components of each entity by destructuring, which binds by position,
     * not by name. Reordering the entity's properties therefore changes which value lands in id,
     * title or name.
     */
    private class MediaGenreEntityConverter(private val mapper: MediaGenreEntityMapper) :
        Function<List<MediaGenreEntity>, List<MediaGenre>> {
        override fun apply(categoryEntities: List<MediaGenreEntity>): List<MediaGenre> {
            val categories = mutableListOf<MediaGenre>()
            for ((id, title, name) in categoryEntities) categories.add(
                MediaGenre(
                    id = id,
                    title = title,
                    name = name
                )
            )
            return categories
        }
    }

    private class MediaCategoryEntityConverter(private val mapper: MediaCategoryEntityMapper) :
        Function<List<MediaCategoryEntity>, List<MediaCategory>> {
        /**
         * Destructures eight components by position and converts sortOrder and orderField by
         * matching each enum entry's realValue. A value that matches no entry becomes Unknown
         * instead of failing. The other fields are copied unchanged, and output order follows
         * input order.
         */
        override fun apply(categoryEntities: List<MediaCategoryEntity>): List<MediaCategory> {
            val categories = mutableListOf<MediaCategory>()
            for ((id, name, title, lang, sortOrder, orderField, type, order) in categoryEntities) categories.add(
                MediaCategory(
                    id = id,
                    title = title,
                    name = name,
                    sortOrder = MediaCategory.SortOrder.values().firstOrNull { it.realValue == sortOrder }
                        ?: MediaCategory.SortOrder.Unknown,
                    orderField = MediaCategory.OrderField.values().firstOrNull { it.realValue == orderField }
                        ?: MediaCategory.OrderField.Unknown,
                    lang = lang,
                    type = type,
                    order = order
                )
            )
            return categories
        }
    }
}
