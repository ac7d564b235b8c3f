package com.milevo.tvapp

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.milevo.tvapp.view.home.HomeActivity
import org.robolectric.Robolectric
import app.addon.EventDetailsFragment
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.milevo.tvapp.receiver.StartAppReceiver
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.service.AutostartService
import org.robolectric.util.ReflectionHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch
import java.util.concurrent.Executors

/**
 * Background work and autostart, each from the program's start (pairing, the splash,
 * the home screen) against the backend stand-in.
 */
class SystemIntegrationFromStartTest : FromStart() {

    companion object {
        private const val CINE = "cine@example.com"
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Deportes offers its past shows to every plan (catch-up); "Fútbol en directo" has a stream of its own on the stand-in.
            val port = java.net.ServerSocket(0).use { it.localPort }
            standIn = withData(port) { data ->
                data.getAsJsonArray("channels")[2].asJsonObject.add("services", com.google.gson.JsonArray().apply { add("TeLoPerdiste Free"); add("TeLoPerdiste") })
                data.getAsJsonObject("schedule").getAsJsonArray("deportes")[1].asJsonObject.addProperty("url", "http://127.0.0.1:$port/streams/deportes/manifest.mpd")
                addAccount(data, 9, CINE, "plan-cine", subscribed = true)
                // Cine's night session is a production of the catalogue (its deep link is reported as Catchup).
                data.getAsJsonObject("schedule").getAsJsonArray("cine")[3].asJsonObject.addProperty("kind", "mediaproduction")
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication

    private val background = Executors.newSingleThreadExecutor()

    /** Runs an enqueued work as WorkManager does: through the application's WorkerFactory. */
    private fun run(info: WorkInfo): ListenableWorker.Result {
        val params = WorkerParameters(
            info.id, Data.EMPTY, info.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            background, WorkManagerTaskExecutor(background), app.workManagerConfiguration.workerFactory,
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
        )
        val workerClass = info.tags.single { it.startsWith("com.milevo.tvapp.work.") }
        val worker = app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, workerClass, params)!!
        val result = worker.startWork()
        while (!result.isDone) Launch.idle(50)
        return result.get()
    }

    @Test
    fun theHomeScreenSchedulesTheWorkersAndEachDoesItsJob() {
        Launch.home(standIn)
        val work = WorkManager.getInstance(app)
        for (name in listOf("FetchFutureEventsWork", "CleanupEventsWork", "FetchAppsWork", "UpdateRecommendationsChannelWork")) {
            val info = work.getWorkInfosForUniqueWork(name).get().single()
            assertEquals(name, WorkInfo.State.ENQUEUED, info.state)
            assertEquals(name, ListenableWorker.Result.success(), run(info))
        }
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** The splash gets [link] (from a launcher card, global search or the assistant) and gives the home intent it routes to. */
    private fun throughTheSplash(link: Intent): Intent {
        Robolectric.buildActivity(MainActivityTVup::class.java, link).setup()
        return checkNotNull(Launch.nextStarted()) { "the splash routed nowhere" }
    }

    /** Lets the main looper run until [done] holds (a backend answer may take longer than a fixed wait under load), 10 s at most. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do Launch.idle(200) while (!done() && System.currentTimeMillis() < end)
    }

    private fun HomeActivity.channelShown() = findViewById<TextView>(R.id.channelNameTV)?.text.toString()

    /** A TV-provider channel link starts the program on that channel (tuned by id) instead of the first one. */
    @Test
    fun aTvProviderChannelLinkStartsTheProgramOnThatChannel() {
        Launch.pair(standIn)
        val intent = throughTheSplash(link("content://android.media.tv/channel/2?channelId=ch-noticias"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        Launch.idle(2000)
        assertEquals("Noticias 24", home.channelShown())
    }

    /** A channel link (tvup://.../channel/<code>, from a launcher card) starts the program on that channel. */
    @Test
    fun aChannelLinkStartsTheProgramOnThatChannel() {
        Launch.pair(standIn)
        val intent = throughTheSplash(link("tvup://com.milevo.tvapp/channel/deportes"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        Launch.idle(2000)
        assertEquals("Deportes", home.channelShown())
    }

    /** A paired TV's home screen, come through the splash and running. */
    private fun runningHome(username: String = "demo@example.com"): org.robolectric.android.controller.ActivityController<HomeActivity> {
        Launch.pair(standIn, username)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, throughTheSplash(Intent())).setup()
        Launch.idle(1500)
        return controller
    }

    /** A TV-provider channel link sent to the running home screen (the splash hands it on; the player's resume acts) tunes by id. */
    @Test
    fun aTvProviderChannelLinkTunesTheRunningHome() {
        val controller = runningHome()
        val home = controller.get()
        assertEquals("Uno", home.channelShown())
        controller.pause().newIntent(throughTheSplash(link("content://android.media.tv/channel/3?channelId=ch-deportes"))).resume()
        Launch.idle(2000)
        assertEquals("Deportes", home.channelShown())
    }

    /** A channel link (tvup://.../channel/<code>, the channel's code being its name) sent to the running home tunes that channel. */
    @Test
    fun aChannelLinkTunesTheRunningHome() {
        val controller = runningHome()
        val home = controller.get()
        assertEquals("Uno", home.channelShown())
        controller.pause().newIntent(throughTheSplash(link("tvup://com.milevo.tvapp/channel/deportes"))).resume()
        Launch.idle(2000)
        assertEquals("Deportes", home.channelShown())
    }

    /** A VOD link sent to the running home of a show outside the plan (Cine is not in the demo's) opens the event's details instead of playback. */
    @Test
    fun aVodLinkOpensTheEventInTheRunningHome() {
        val controller = runningHome()
        val home = controller.get()
        val yesterday = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        controller.pause().newIntent(throughTheSplash(link("tvup://com.milevo.tvapp/vod/cine-$yesterday-1200"))).resume()
        idleUntil { home.supportFragmentManager.fragments.any { it is EventDetailsFragment } }
        val details = home.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        assertEquals("Sesión de tarde", details.event?.title)
    }

    /** A VOD link of a show of Uno for a user on the Cine plan (Uno outside it): the details' "I want to watch it" leads to Uno's plan (openChannelOrUpgrade), whose "I want it" asks the backend for Uno. */
    @Test
    fun theDetailsOfAShowOfAChannelOutsideThePlanOfferItsPlan() {
        val controller = runningHome(CINE)
        val home = controller.get()
        val yesterday = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        controller.pause().newIntent(throughTheSplash(link("tvup://com.milevo.tvapp/vod/uno-$yesterday-1300"))).resume()
        idleUntil { home.supportFragmentManager.fragments.any { it is EventDetailsFragment } }
        val details = home.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        assertEquals("Telediario", details.requireView().requireViewById<TextView>(R.id.titleTV).text.toString())
        Launch.clickText(home, home.getString(R.string.detail_show_want_watch_btn_text))
        Launch.idle(2000)
        // openChannelOrUpgrade's dialog: Uno's plan and "I want it".
        assertTrue(Launch.texts(home).containsAll(listOf(home.getString(R.string.plan_availability), home.getString(R.string.i_want_it_male))))
        // "I want it": the backend notes the request for Uno and the subscribe-elsewhere dialog follows.
        Launch.clickText(home, home.getString(R.string.i_want_it_male))
        val subscribeElsewhere = home.getString(R.string.add_plan_success_to_subscribe_in_other_device)
        idleUntil { Launch.texts(home).any { it.startsWith(subscribeElsewhere) } }
        assertEquals(listOf("uno"), standIn.channelRequests)
        assertTrue(Launch.texts(home).any { it.startsWith(subscribeElsewhere) })
    }

    /** The app started with a VOD link (a home-screen recommendation) of yesterday's football plays that show's stream. */
    @Test
    fun aVodLinkOfAnEndedShowStartsTheProgramPlayingIt() {
        Launch.pair(standIn)
        val yesterday = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        val intent = throughTheSplash(link("tvup://com.milevo.tvapp/vod/deportes-$yesterday-0800"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        Launch.idle(2000)
        val manager = app.internalAppComponent.playbackManager
        assertTrue(manager.currentPlayer is playback.VodPlaybackControl)
        assertEquals("deportes-$yesterday-0800", manager.getCurrentEvent()?.eventId)
        val player = home.findViewById<androidx.media3.ui.PlayerView>(R.id.playerView)!!.player!!
        assertEquals(standIn.cdnBaseUrl() + "streams/deportes/manifest.mpd", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /**
     * Each link reaches the backend as one report with its referrer, type and content id: the channel link the program
     * starts with (Live), on the running home a VOD link of an event it does not know (Unknown; nothing changes on screen)
     * and one of a show (its content type).
     */
    @Test
    fun eachLinkIsReportedToTheBackendWithItsReferrerTypeAndContentId() {
        synchronized(standIn) { standIn.reportedLinks.clear() }
        Launch.pair(standIn)
        fun from(app: String, uri: String) = link(uri).putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://$app"))
        val controller = Robolectric.buildActivity(HomeActivity::class.java,
            throughTheSplash(from("com.google.android.tvlauncher", "tvup://com.milevo.tvapp/channel/deportes"))).setup()
        val home = controller.get()
        Launch.idle(2000)
        val shown = home.channelShown()
        // Cine has no show at 12:34.
        val yesterday = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        controller.pause().newIntent(throughTheSplash(from("com.google.android.katniss", "tvup://com.milevo.tvapp/vod/cine-$yesterday-1234"))).resume()
        Launch.idle(2000)
        assertEquals(shown, home.channelShown())
        assertTrue(home.supportFragmentManager.fragments.none { it is EventDetailsFragment })
        controller.pause().newIntent(throughTheSplash(from("com.google.android.katniss", "tvup://com.milevo.tvapp/vod/cine-$yesterday-1800"))).resume()
        Launch.idle(2000)
        val reports = synchronized(standIn) { standIn.reportedLinks.map { it.asJsonObject } }
        assertEquals(listOf(
            listOf("tvup://com.milevo.tvapp/channel/deportes", "android-app://com.google.android.tvlauncher", "Live", "deportes"),
            listOf("tvup://com.milevo.tvapp/vod/cine-$yesterday-1234", "android-app://com.google.android.katniss", "Unknown", "cine-$yesterday-1234"),
            listOf("tvup://com.milevo.tvapp/vod/cine-$yesterday-1800", "android-app://com.google.android.katniss", "Catchup", "cine-$yesterday-1800"),
        ), reports.map { r -> listOf("urlDeeplink", "referrer", "type", if (r.has("eventId")) "eventId" else "channelName").map { r[it]?.asString } })
        // A VOD link's report names the app and its version (the manifest's).
        assertEquals(listOf("com.milevo.tvapp", "2.40.3"), listOf("appName", "appVersion").map { reports[2][it]?.asString })
    }

    /** The recommendations work writes the launcher slider's row as a home-screen channel whose program opens its event. */
    @Test
    fun recommendationsReachTheTvProvider() {
        Launch.home(standIn)
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateRecommendationsChannelWork").get().single()
        assertEquals(ListenableWorker.Result.success(), run(info))
        val inserts = shadowOf(app.contentResolver).insertStatements
        val channel = inserts.single { it.uri.toString() == "content://android.media.tv/channel" }.contentValues
        assertEquals("Featured", channel.getAsString("display_name"))
        // The slider's event is the show on air on Deportes (the stand-in's schedule, Madrid time).
        val madrid = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Madrid"))
        val (title, start) = when {
            madrid.hour < 8 -> "Resumen deportivo" to "0000"
            madrid.hour < 16 -> "Fútbol en directo" to "0800"
            else -> "Tertulia deportiva" to "1600"
        }
        val program = inserts.single { it.uri.toString() == "content://android.media.tv/preview_program" }.contentValues
        assertEquals(title, program.getAsString("title"))
        assertEquals("tvup://com.milevo.tvapp/vod/deportes-" + madrid.toLocalDate().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-" + start,
            program.getAsString("intent_uri"))
    }

    /** Autostart on a TV that reports Android 9: home starts AutostartService, and with the user's autostart on, boot opens the splash. */
    @Test
    fun bootOnAndroid9WithAutostartOnOpensTheSplash() {
        ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", android.os.Build.VERSION_CODES.P)
        try {
            Launch.home(standIn)
            assertEquals(AutostartService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
            app.internalAppComponent.createPreferencesStore().setAutostartSetting(true)
            shadowOf(app).clearNextStartedActivities()
            app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
            assertEquals(MainActivityTVup::class.java.name, Launch.nextStarted()?.component?.className)
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }

    /**
     * Autostart on Android 15 (the SDK the tests run): with the user's autostart on, boot reaches the
     * registered StartAppReceiver, which starts the splash only below Android 10, and the home screen
     * starts AutostartService only on Android 8-13: nothing opens and no service runs.
     */
    @Test
    fun bootOnAndroid15OpensNothingEvenWithAutostartOn() {
        val home = Launch.home(standIn)
        app.internalAppComponent.createPreferencesStore().setAutostartSetting(true)
        assertNull(shadowOf(app).nextStartedService)
        shadowOf(app).clearNextStartedActivities()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        Launch.idle(1000)
        assertTrue(shadowOf(app).getReceiversForIntent(Intent(Intent.ACTION_BOOT_COMPLETED)).any { it is StartAppReceiver })
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(!home.isFinishing)
    }
}
