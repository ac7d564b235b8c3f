package app.epg

import android.content.Context
import android.view.KeyEvent
import androidx.leanback.widget.ListRow
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.guide4.GuideTvFragment
import com.google.common.util.concurrent.Futures
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch
import stub.backend.BackendStandIn
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.Executors

/**
 * The data layer and the repositories from the program's start: the EPG the splash and the home
 * screen's works save into the Room database, the start page reading it, the repositories' caches
 * and the stored secure access, each against the stand-in's data.
 */
class EpgAndRepositoriesFromStartTest : FromStart() {

    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication
    private val db get() = InternalDatabase.getDatabase(app)
    private val data: JsonObject = JsonParser.parseString(File(BackendStandIn.DEFAULT_DATA_FILE).readText()).asJsonObject
    private val zone = ZoneId.of(data.get("timeZone").asString)
    private val background = Executors.newSingleThreadExecutor()

    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    /** The stand-in's shows of [channel] for [day]: title to begin and end. */
    private fun schedule(channel: String, day: LocalDate) = data.getAsJsonObject("schedule").getAsJsonArray(channel).map {
        val show = it.asJsonObject
        val begin = day.atTime(LocalTime.parse(show.get("time").asString)).atZone(zone)
        Triple(show.get("title").asString, begin, begin.plusMinutes(show.get("minutes").asLong))
    }

    private fun onAir(channel: String): String {
        val now = ZonedDateTime.now(zone)
        return schedule(channel, now.toLocalDate()).single { !it.second.isAfter(now) && it.third.isAfter(now) }.first
    }

    /** Runs the home screen's enqueued work [name] as WorkManager does: through the application's WorkerFactory. */
    private fun runWork(name: String): ListenableWorker.Result {
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single()
        val params = WorkerParameters(
            info.id, Data.EMPTY, info.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            background, WorkManagerTaskExecutor(background), app.workManagerConfiguration.workerFactory,
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
        )
        val workerClass = info.tags.single { it.startsWith("com.milevo.tvapp.work.") }
        val result = app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, workerClass, params)!!.startWork()
        while (!result.isDone) Launch.idle(50)
        return result.get()
    }

    private fun guide(home: HomeActivity): GuideTvFragment =
        generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<GuideTvFragment>().first()

    @Test
    fun theEpgIsSavedForTodayAndTheComingDaysEndedEventsAreCleanedAndTheStartPageReadsIt() {
        val home = Launch.home(standIn)
        val events = db.favoriteDao
        // The splash saved what is on air now on the user's channels.
        assertEquals(onAir("uno"), events.getEvent("ch-uno", System.currentTimeMillis()).get().title)
        assertEquals(onAir("deportes"), events.getEvent("ch-deportes", System.currentTimeMillis()).get().title)

        // The home screen's FetchFutureEventsWork saves the coming days' events.
        assertEquals(ListenableWorker.Result.success(), runWork("FetchFutureEventsWork"))
        val tomorrow = LocalDate.now(zone).plusDays(1)
        val expected = schedule("uno", tomorrow)
        val saved = events.getEventsInRange("ch-uno", expected.first().second.toInstant().toEpochMilli() + 1,
            expected.last().third.toInstant().toEpochMilli()).get()
        assertEquals(expected.map { it.first }, saved.map { it.title })
        assertEquals(expected.map { Date.from(it.second.toInstant()) }, saved.map { it.beginTime })

        // CleanupEventsWork drops the events that ended more than seven days ago, and keeps the rest.
        val ended = saved.first().let { it.copy(id = "ended-" + it.id, eventId = "ended-" + it.eventId,
            beginTime = Date(it.beginTime!!.time - 10 * 86_400_000L), endTime = Date(it.endTime!!.time - 10 * 86_400_000L)) }
        events.saveEvents(listOf(ended)).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(ListenableWorker.Result.success(), runWork("CleanupEventsWork"))
        assertTrue(events.getEventsInRange("ch-uno", ended.beginTime!!.time, ended.endTime!!.time).get().isEmpty())
        assertEquals(saved.size, events.getEventsInRange("ch-uno", expected.first().second.toInstant().toEpochMilli() + 1,
            expected.last().third.toInstant().toEpochMilli()).get().size)

        // The start page's channels and now-on-TV rows show the saved events on air.
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(3000)
        val rows = guide(home).let { g -> (0 until g.adapter.size()).map { g.adapter.get(it) }.filterIsInstance<ListRow>() }
        val nowOnTv = rows.single { it.headerItem?.name == home.getString(R.string.section_now_tv) }
        val shown = (0 until nowOnTv.adapter.size()).map { (nowOnTv.adapter.get(it) as Event).title }
        assertEquals(listOf("uno", "noticias", "deportes").map { onAir(it) }.sorted(), shown.sorted())
        val channels = rows.single { it.headerItem?.name == home.getString(R.string.menu_channels) }
        val cards = (0 until channels.adapter.size()).map { channels.adapter.get(it) as ChannelCardWithEvent }
        assertTrue(cards.all { it.event.title == onAir(it.channel.name) })
    }

    /** A start on the same day of another month than the last EPG update fetches today's EPG again. */
    @Test
    fun aStartAMonthAfterTheLastEpgUpdateFetchesTodaysEpg() {
        Launch.home(standIn)
        val prefs = app.getSharedPreferences("tvup_sharedprefs", Context.MODE_PRIVATE)
        val aMonthAgo = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1) }.timeInMillis
        prefs.edit().putLong("last_today_events_update", aMonthAgo).commit()
        Launch.startSplash()
        // The fetch stamps its time once today's EPG is saved.
        assertTrue(prefs.getLong("last_today_events_update", -1L) > aMonthAgo)
    }

    @Test
    fun theRepositoriesAnswerFromTheirCacheUntilItExpiresAndARefreshedAccessIsStored() {
        Launch.home(standIn)
        val component = app.internalAppComponent
        fun asked(path: String) = standIn.requests.count { it.contains(path) }
        val userCalls = asked("/api/users/platforms/")
        val channelCalls = asked("/channels.json")
        val paramCalls = asked("/media/params/")

        // Read again within their time, the user, its channels and the config come from the saved copies.
        val user = component.userRepository.getCurrentUser().get()
        assertEquals("user-demo", user.id)
        assertEquals("plan-basic", user.plan.id)
        val channels = component.channelRepository.getChannels(user).get()
        assertEquals(setOf("uno", "noticias", "deportes"), channels.map { it.name }.toSet())
        component.configRepository.getConfig().get()
        assertEquals(userCalls, asked("/api/users/platforms/"))
        assertEquals(channelCalls, asked("/channels.json"))
        assertEquals(paramCalls, asked("/media/params/"))

        // After 30 minutes the user is fetched again; the backend's expired token is refreshed and stored.
        val token = db.userDao.getSecureAccess().toSingle().get().token
        standIn.expireTokens()
        app.getSharedPreferences("tvup_sharedprefs", Context.MODE_PRIVATE).edit()
            .putLong("last_user_update_time", System.currentTimeMillis() - 31 * 60_000L).commit()
        assertEquals("user-demo", component.userRepository.getCurrentUser().get().id)
        assertTrue(asked("/api/users/platforms/") > userCalls)
        assertTrue(asked("POST /api/devices/token") > 0)
        assertNotEquals(token, db.userDao.getSecureAccess().toSingle().get().token)
    }
}
