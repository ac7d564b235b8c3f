package app.repository

import api.ContentApi
import api.DeviceApi
import androidx.room.Room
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class MediaRepositoryImplTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var db: InternalDatabase
    private lateinit var repository: MediaRepositoryImpl
    /**
     * One recording logger is shared by both Retrofit clients and the repository.
     */
    private val logger = RecordingLogger()

    /** No categories or genres: events keep their own labels. */
    private class NoMediaInfo : MediaInfoRepository {
        override fun getCategories(): Single<List<MediaCategory>> = Single.just(emptyList())
        override fun getGenres(): Single<List<MediaGenre>> = Single.just(emptyList())
        override fun clearCache(): Completable = Completable.complete()
    }

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        // Pairs the device "tv-media" with the demo account; the returned access holds the token
        // the interceptor sends.
        val access = pair(standIn, retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java), "tv-media", "demo@example.com")
        val authorized = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("x-access-token", access.token).build()) }
            .build()
        // Main-thread queries are allowed because the test blocks on results from the Robolectric
        // main thread, which Room would otherwise reject.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
            .allowMainThreadQueries().build()
        val config = object : ConfigRepository {
            // getConfig always errors, so a passing search cannot depend on a loaded config; only
            // the CDN base URL is given.
            override fun getConfig(): Single<Config> = Single.error(UnsupportedOperationException())
            override fun getCdnBaseUrl(): Single<String> = Single.just(standIn.cdnBaseUrl())
        }
        repository = MediaRepositoryImpl(
            retrofit(standIn.apiBaseUrl(), logger, authorized).create(ContentApi::class.java),
            retrofit(standIn.cdnBaseUrl(), logger).create(MediaEndpoints::class.java),
            db.favoriteDao, db.welcomeSliderDao, db.channelDao, NoMediaInfo(), config, logger
        )
    }

    @After
    fun tearDown() {
        db.close()
        standIn.stop()
    }

    @Test
    fun searchFindsTheEventsOfTheUsersChannelsWhoseTitleHasTheQuery() {
        // The query is upper case and titles are compared lower-cased, so a match does not depend
        // on case.
        val events = repository.loadEventsByQuery("NOCHE").blockingGet()

        assertFalse(events.isEmpty())
        assertTrue(events.all { it.title.lowercase().contains("noche") })
        // A query matching nothing gives an empty list, not an error.
        assertTrue(repository.loadEventsByQuery("no such show").blockingGet().isEmpty())
    }
}
