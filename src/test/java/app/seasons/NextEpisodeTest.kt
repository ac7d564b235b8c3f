package app.seasons

import androidx.room.Room
import api.ContentApi
import api.DeviceApi
import app.epg.MediaRepoRelay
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
import net.RecordingLogger
import net.pair
import net.retrofit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStandIn
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The VOD player's next episode when its season list has none: the episode that follows the event
 * in the seasons the backend gives for it, and none after the last one.
 */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeTest {
    private val standIn = BackendStandIn.start(0)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        standIn.stop()
    }

    @Test
    fun theNextEpisodeFollowsTheEventInItsSeason() {
        val logger = RecordingLogger()
        val access = pair(standIn, retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java), "tv-next-episode", "demo@example.com")
        val authorized = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("x-access-token", access.token).build()) }
            .build()
        val repository = MediaRepositoryImpl(
            retrofit(standIn.apiBaseUrl(), logger, authorized).create(ContentApi::class.java),
            retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java),
            db.favoriteDao, db.welcomeSliderDao, db.channelDao,
            object : MediaInfoRepository {
                override fun getCategories(): Single<List<MediaCategory>> = Single.just(emptyList())
                override fun getGenres(): Single<List<MediaGenre>> = Single.just(emptyList())
                override fun clearCache(): Completable = Completable.complete()
            },
            object : ConfigRepository {
                override fun getConfig(): Single<Config> = Single.error(UnsupportedOperationException())
                override fun getCdnBaseUrl(): Single<String> = Single.just(standIn.cdnBaseUrl())
            },
            logger
        )
        val twoDaysAgo = LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE)
        val episodes = repository.loadAllChapters("uno-$twoDaysAgo-0000").blockingGet().single().chapters
        val relay = MediaRepoRelay(repository)

        val index = episodes.indexOfFirst { it.eventId == "uno-$twoDaysAgo-0000" }
        assertEquals(episodes[index + 1].eventId, relay.getNextEpisode("uno-$twoDaysAgo-0000").blockingGet()?.eventId)
        assertNull(relay.getNextEpisode(episodes.last().eventId).blockingGet())
    }
}
