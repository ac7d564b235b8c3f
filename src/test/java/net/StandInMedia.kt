package net

import api.ContentApi
import api.DeviceApi
import app.repository.ConfigRepository
import app.repository.MediaInfoRepository
import app.repository.MediaRepositoryImpl
import cdn.MediaEndpoints
import com.milevo.android.data.model.Config
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.persistance.db.InternalDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import okhttp3.OkHttpClient
import stub.backend.BackendStandIn

/**
 * The media repository against the stand-in, with no categories or genres; given a device id, the
 * device is first paired with the stand-in's demo account and its token goes with every API call.
 */
fun standInMediaRepository(standIn: BackendStandIn, db: InternalDatabase, logger: Logger2, pairedDeviceId: String? = null): MediaRepositoryImpl {
    // Pairing runs once per call of this function. The captured token is then sent unchanged with
    // every content request.
    val client = pairedDeviceId?.let { deviceId ->
        val access = pair(standIn, retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java), deviceId, "demo@example.com")
        OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("x-access-token", access.token).build()) }
            .build()
    } ?: OkHttpClient()
    // Only the content API client carries the token; the media endpoints use a plain client.
    return MediaRepositoryImpl(
        retrofit(standIn.apiBaseUrl(), logger, client).create(ContentApi::class.java),
        retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java),
        db.favoriteDao, db.welcomeSliderDao, db.channelDao,
        object : MediaInfoRepository {
            // No categories or genres, and clearing the cache completes at once.
            override fun getCategories(): Single<List<MediaCategory>> = Single.just(emptyList())
            override fun getGenres(): Single<List<MediaGenre>> = Single.just(emptyList())
            override fun clearCache(): Completable = Completable.complete()
        },
        object : ConfigRepository {
            // Any path that asks for the config fails with UnsupportedOperationException.
            override fun getConfig(): Single<Config> = Single.error(UnsupportedOperationException())
            override fun getCdnBaseUrl(): Single<String> = Single.just(standIn.cdnBaseUrl())
        },
        logger
    )
}
