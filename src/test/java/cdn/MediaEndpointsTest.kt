/*
 * Checks MediaEndpoints, the Retrofit interface built by CdnHttpClient, against the CDN side of
 * BackendStandIn. setUp sets the app.cdnBaseUrl system property before it constructs the client,
 * so the client is created after the property exists. tearDown clears the property and stops the
 * backend, so no later test inherits the address. The tests cover the carrier and its plans and
 * channels, last-seven-days lists, sliders, apps, genres, categories, and a day's EPG file. They
 * also check how a missing resource comes back, which depends on the endpoint's return type.
 */
package cdn

import com.milevo.domain.common.readEvents
import app.network2.CdnHttpClient
import app.network2.ServiceFactory.AuthLevel
import app.di.backendGson
import id.AndroidTvPlatformProvider
import com.milevo.android.data.model.AppConfiguration
import net.RecordingLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stub.backend.BackendStandIn
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MediaEndpointsTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var cdn: MediaEndpoints
    /**
     * Fixed carrier id that the per-carrier endpoint paths below take as an argument.
     */
    private val carrierId = "5ea94948bf8cbb0072c89fa6"

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        // the setting that points the app's CDN base URL at the stand-in; the configuration keeps
        // its own address
        System.setProperty("app.cdnBaseUrl", standIn.cdnBaseUrl())
        // backendGson gives the app's own Gson, so the responses go through the same deserializers
        // the app uses.
        val client = CdnHttpClient(RuntimeEnvironment.getApplication(), AppConfiguration(), emptySet(), backendGson(RecordingLogger(), AndroidTvPlatformProvider()), RecordingLogger())
        cdn = client.createService(MediaEndpoints::class.java, AuthLevel.Non)
    }

    @After
    fun tearDown() {
        System.clearProperty("app.cdnBaseUrl")
        standIn.stop()
    }

    @Test
    fun theCarrierWithItsPlansAndChannelsLoadsFromTheCdn() {
        // Called with no argument. body() is null for a non-2xx Retrofit response, so the !!
        // expects a successful answer.
        val carrier = cdn.getCarrierPlans().blockingFirst().body()!!
        assertEquals("Demo TV", carrier.name)
        assertEquals(listOf("plan-anon", "plan-basic", "plan-premium", "plan-cine"), carrier.plans!!.map { it.id })
        // single throws if no plan, or more than one plan, is anonymous, so exactly one anonymous
        // plan is required.
        assertTrue(carrier.plans!!.single { it.anonymous }.id == "plan-anon")

        val channels = cdn.getCarrierChannels(carrier.id).blockingFirst().body()!!
        assertEquals(listOf(1, 2, 3, 4), channels.map { it.dial })
        // Stream URLs are absolute and built on baseUrl, not on cdnBaseUrl.
        assertEquals(standIn.baseUrl() + "streams/cine/index.m3u8", channels.last().channel!!.streaming.hls)
    }

    @Test
    fun anUnknownCarrierComesAsAnErrorResponseAndAnUnknownFileAsAnError() {
        // This endpoint returns a wrapped Response, so a 404 arrives as a value with its code.
        // getCdnParams returns a bare body, so the same 404 becomes an HttpException in the
        // stream, which runCatching captures.
        assertEquals(404, cdn.getCarrierPlans("no-such-carrier").blockingFirst().code())
        val error = runCatching { cdn.getCdnParams("no-such-service").blockingFirst() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }

    @Test
    fun lastSevenDaysListsHoldOnlyShowsThatHaveEnded() {
        val lists = cdn.getLast7DaysShows(carrierId, "cine").blockingFirst()
        val shows = lists.flatMap { it.shows }
        assertTrue(shows.isNotEmpty())
        // Every show must belong to the requested channel and must have ended before the moment of
        // the assertion.
        assertTrue(shows.all { it.channelCode == "cine" && it.endTime!!.before(Date()) })
    }

    @Test
    fun theSlidersAppsGenresAndCategoriesOfALanguageLoad() {
        assertEquals(listOf("ws-1", "ws-2"), cdn.getWelcomeSliders("es", carrierId).blockingFirst().map { it.id })
        assertEquals(listOf("Radio", "El Tiempo"), cdn.getCarrierApps("es", carrierId).blockingFirst().single().apps.map { it.name })
        assertEquals(listOf("Drama", "Comedy"), cdn.getGenres("en").blockingFirst().map { it.title })
        assertEquals(listOf("Series", "Cine", "Deportes"), cdn.getCategories("es").blockingFirst().map { it.title })
    }

    @Test
    fun theEpgFileOfADayDecodesThroughReadEvents() {
        // The day is taken in the Madrid zone so the file requested matches that local date. Month
        // and day are not zero-padded, so month 3, day 5 gives .../3/5.json.
        val day = LocalDate.now(ZoneId.of("Europe/Madrid"))
        val url = standIn.cdnBaseUrl() + "media/carrier/$carrierId/epg/${day.year}/${day.monthValue}/${day.dayOfMonth}.json"
        // The file is fetched with plain OkHttp rather than through MediaEndpoints, so readEvents
        // receives the raw character stream.
        val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()

        val events = readEvents(response.body?.charStream()).blockingGet()

        assertEquals(setOf("uno", "noticias", "deportes", "cine"), events.map { it.channelCode }.toSet())
        val midnight = day.atStartOfDay(ZoneId.of("Europe/Madrid")).toInstant()
        // The first event must start exactly at local midnight of that day.
        assertEquals(midnight, events.first().beginTime!!.toInstant())
    }
}
