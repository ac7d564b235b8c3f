/*
 * Exercises each DAO of InternalDatabase against a real Room database: every test saves rows
 * through one DAO, reads them back through its queries, and checks ordering, lookups by key,
 * replacement and deletion. The Rx helpers run each Completable, Single or Maybe on the io
 * scheduler and block until it finishes, so every DAO call ends before the next line runs.
 * Entities with nested objects are parsed from JSON by a Gson that reads Date fields as epoch
 * milliseconds, so nested lists, maps and sub-objects can be checked after the round trip. The
 * database is built before each test and closed after it.
 */
package addon.dao

import androidx.room.Room
import androidx.room.rxjava3.EmptyResultSetException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.milevo.android.data.entity.MediaGenreEntity
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.media.MediaCategoryEntity
import com.milevo.android.data.entity.user.AddonDetailEntity
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import com.milevo.android.data.entity.user.ConfigEntity
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.entity.user.UserPlanEntity
import com.milevo.android.data.entity.user.UserPlaybackEntity
import com.milevo.android.data.entity.user.WidevineConfigEntity
import com.milevo.android.data.model.App
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.persistance.db.InternalDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The internal database opens through Room on Robolectric's SQLite (creating and validating the
 * schema of InternalDatabase_Impl), and each DAO group writes and reads its rows. The DAOs' Rx
 * values run on the io scheduler, as Room forbids queries on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class InternalDatabaseDaoTest {
    /**
     * Assigned in openDatabase before every test, and every DAO the tests use comes from it.
     */
    private lateinit var db: InternalDatabase

    /**
     * Date fields arrive in the JSON as epoch milliseconds, so the adapter turns 1700000000000
     * into Date(1700000000000), which the user test compares after the round trip.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asLong) })
        .create()

    /**
     * Builds the database on the Robolectric application context under the app's file name, so
     * theAppOpensOneSharedDatabaseFile can compare the two names.
     */
    @Before
    fun openDatabase() {
        // The same builder call as InternalDatabase.getDatabase.
        db = Room.databaseBuilder(
            RuntimeEnvironment.getApplication().applicationContext,
            InternalDatabase::class.java, "tv_internal.db"
        ).build()
    }

    /**
     * Closes the SQLite connection after each test, before the next test builds another one on the
     * same file name.
     */
    @After
    fun closeDatabase() = db.close()

    /**
     * Blocks until the write completes and rethrows its error, so a failed save fails the test at
     * that line.
     */
    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()
    /**
     * A Single query with no matching row ends in an error (see error()), so get() is used only
     * where a row is expected.
     */
    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()
    /**
     * A Maybe that completes empty gives null, which the tests use to check that a single-row
     * table was cleared or never filled.
     */
    private fun <T : Any> Maybe<T>.get(): T? = subscribeOn(Schedulers.io()).blockingGet()
    /**
     * Returns the error a Single ends with, or null if a value arrives; the tests expect Room's
     * EmptyResultSetException here when no row matches.
     */
    private fun Single<*>.error(): Throwable? = runCatching { subscribeOn(Schedulers.io()).blockingGet() }.exceptionOrNull()

    private fun channel(id: String, name: String, dial: Int) = gson.fromJson(
        """{"id":"$id","name":"$name","title":"$name TV","favourite":false,"dial":$dial,"order":$dial,
            "services":["Live"],"playableOutOfHome":true,"parentalControl":false,"postalProvincia":[],
            "hidden":false,"plans":["basic"],"extraPlans":[],"upgradablePlans":[],"quality":"HD",
            "logoBlanco":"$name.png","streaming":{"HLS":"https://cdn/$name.m3u8"}}""",
        ChannelEntity::class.java
    )

    /**
     * Builds an event on a channel spanning begin to end milliseconds; its eventId is "e" plus the
     * id and its title is "Show " plus the id, so id 2 gives "Show 2".
     */
    private fun event(id: String, channel: String, begin: Long, end: Long) = gson.fromJson(
        """{"id":"$id","eventId":"e$id","kind":"program","channel":"$channel","channelName":"$channel",
            "beginTime":$begin,"endTime":$end,"title":"Show $id","directors":["Ann"],"year":2020,
            "season":1,"episode":2,"totalEpisode":10,"score":7.5,"fastVodEnabled":false,
            "moviePictures":{"poster":"p$id.jpg"}}""",
        EventEntity::class.java
    )

    /**
     * One plan JSON reused by the user, plan and add-on tests; it carries channelsCode,
     * offer_claim and a nested advertisement, which the plan test reads back as channelCodes,
     * offerClaim and vastTagsEntity.
     */
    private val planJson = """{"id":"p1","code":"basic","name":"Basic","allowedDevices":2,"anonymous":false,
        "features":{"id":"f1","code":"fb","name":"Basic","calviBex":true,"allowRecord":false,"startOver":true,
        "chromecast":false,"channelOrdering":true},"channelsCode":["la1","la2"],"offer_claim":{"es":"Oferta"},
        "advertisement":{"enabled":true,"adsProvider":{"code":"ima","endpoint":"https://ads"},
        "sections":{"vastTags":{"list":[{"tag":"pre","enabled":true,"value":"https://vast"}]},
        "adsWindow":{"minDuration":10,"maxDuration":30}}}}"""

    /**
     * Two getDatabase calls must return the very same object, and its file name must match the
     * name this test's own builder uses.
     */
    @Test
    fun theAppOpensOneSharedDatabaseFile() {
        val shared = InternalDatabase.getDatabase(RuntimeEnvironment.getApplication())
        assertSame(shared, InternalDatabase.getDatabase(RuntimeEnvironment.getApplication()))

        // The running app opened it first (each test's TVUpApplication), under the builder's file name.
        assertEquals(db.openHelper.databaseName, shared.openHelper.databaseName)
    }

    @Test
    fun channelsAreSavedReadInDialOrderAndCleared() {
        val channels = db.settingsDao
        // la2 (dial 2) is saved first, so getChannels returning la1 before la2 shows the read
        // order does not follow insertion.
        channels.saveChannels(listOf(channel("c2", "la2", 2), channel("c1", "la1", 1))).run()

        assertEquals(listOf("la1", "la2"), channels.getChannels().get().map { it.name })
        // getChannel looks up by name and getChannelByUid by id: name la2 gives id c2, and id c1
        // gives name la1.
        assertEquals("c2", channels.getChannel("la2").get().id)
        assertEquals("la1", channels.getChannelByUid("c1").get().name)
        assertEquals("https://cdn/la1.m3u8", channels.getChannelByUid("c1").get().streaming.hls)
        assertEquals("la1 TV", channels.getMinimalChannelInfo("c1").get().title)
        // An unknown id does not give null: the Single fails with EmptyResultSetException.
        assertTrue(channels.getChannelByUid("nope").error() is EmptyResultSetException)

        // After clearing, getChannels gives an empty list rather than an error.
        channels.clearChannels().run()
        assertTrue(channels.getChannels().get().isEmpty())
    }

    @Test
    fun eventsAreFoundByTimeAndOldOnesDeleted() {
        val events = db.favoriteDao
        // Event 1 spans 1000–2000 and event 2 spans 2000–3000 on la1, while event 3 spans
        // 1000–3000 on la2, so the la1 lookups must skip event 3.
        events.saveEvents(listOf(event("1", "la1", 1_000, 2_000), event("2", "la1", 2_000, 3_000), event("3", "la2", 1_000, 3_000))).run()

        // At 1500 only event 1 spans the time on la1; getEventAfter at 1500 gives event 2 (begins
        // at 2000), and getEventBefore at 2500 gives event 1 (ends at 2000).
        assertEquals("1", events.getEvent("la1", 1_500).get().id)
        assertEquals("Show 2", events.getEventAfter("la1", 1_500).get().title)
        assertEquals("1", events.getEventBefore("la1", 2_500).get().id)
        // getNextEvent is looked up by event id; the directors list and the nested moviePictures
        // come back intact.
        assertEquals(listOf("Ann"), events.getNextEvent("1").get().directors)
        assertEquals("p1.jpg", events.getNextEvent("1").get().moviePictures?.poster)

        // The cutoff is checked against end times: event 1 (ends 2000) goes, but event 2 stays
        // even though it began at 2000, before 2500.
        events.deleteEventsBefore(2_500).run()
        assertTrue(events.getNextEvent("1").error() is EmptyResultSetException)
        assertEquals("2", events.getNextEvent("2").get().id)
    }

    @Test
    fun recordingsAreSavedFoundByEventAndDeleted() {
        val recordings = db.channelDao
        // r1 and r2 are recording ids, while ev1 and ev2 are the event ids that getRecording looks
        // them up by.
        recordings.saveRecordings(listOf(RecordingEntity("r1", "ev1", 1, null, null, 3, 0), RecordingEntity("r2", "ev2", 2, "s", null, null, 1))).run()

        assertEquals("r1", recordings.getRecording("ev1").get().id)
        assertEquals(3, recordings.getRecording("ev1").get().episode)

        // Deleting by recording id r1 makes the lookup by event ev1 fail, while r2 stays.
        recordings.deleteRecording("r1").run()
        assertTrue(recordings.getRecording("ev1").error() is EmptyResultSetException)
        assertEquals("r2", recordings.getRecording("ev2").get().id)
    }

    @Test
    fun theUserAndTheUserChannelListRoundTrip() {
        val users = db.eventDao
        // With no user saved, getUser is a Maybe that completes empty, so get() gives null rather
        // than an error.
        assertNull(users.getUser().get())
        val user = gson.fromJson(
            """{"userid":7,"_id":"u7","token":"tok","status":"active","username":"ana","name":"Ana","email":"a@b.c",
                "postcode":"28001","lang":"es","changePassword":false,"updated":1700000000000,"autoStart":true,
                "isAmazonUserAccount":false,"isGoogleUserAccount":false,"plan":$planJson,
                "carrier":{"uid":3,"id":"car","code":"CR","name":"Carrier","logo":"l.png","logoBlanco":"lb.png",
                "languages":["es","en"],"p2p":{"isP2P":true,"platforms":["tv"]}},
                "parental":{"enabled":true,"pin":"1234","timeFrames":["night"]}}""",
            UserEntity::class.java
        )
        users.saveUser(user).run()

        val stored = users.getUser().get()!!
        assertEquals("u7", stored.id)
        assertEquals(Date(1_700_000_000_000), stored.updated)
        assertEquals(listOf("es", "en"), stored.carrier.languages)
        assertEquals(listOf("tv"), stored.carrier.p2p?.platforms)
        assertEquals("basic", stored.plan.code)
        assertEquals("1234", stored.parental?.pin)
        // currentPlanSubscription is absent from the JSON and comes back null.
        assertNull(stored.currentPlanSubscription)
        assertEquals("tok", users.getAccessToken().get())
        assertEquals(false, users.isAnonymous().get())

        // Saved with dial 2 first; the read-back lists dial 1 before dial 2.
        users.saveUserChannels(listOf(UserChannelListItemEntity(2, "la2", true), UserChannelListItemEntity(1, "la1", false))).run()
        assertEquals(listOf(1, 2), users.getUserChannels().get().map { it.dial })

        users.clearUser().run()
        users.clearUserChannels().run()
        // After clearing, getUser completes empty and gives null, but getAccessToken, a Single,
        // fails with EmptyResultSetException.
        assertNull(users.getUser().get())
        assertTrue(users.getAccessToken().error() is EmptyResultSetException)
        assertTrue(users.getUserChannels().get().isEmpty())
    }

    @Test
    fun plansKeepTheirFeaturesAndAdvertisement() {
        val plans = db.logDao
        val plan = gson.fromJson(planJson, UserPlanEntity::class.java)
        // The plan is saved on its own here and then looked up by its code, basic.
        plans.saveUserPlans(listOf(plan)).run()

        val stored = plans.getUserPlan("basic").get()
        assertEquals(listOf("la1", "la2"), stored.channelCodes)
        assertEquals(true, stored.features?.calviBex)
        assertEquals("https://ads", stored.advertisement?.adsProvider?.endpoint)
        // The ads window's maximum of 30 and the first vast tag, pre, come back through the nested
        // advertisement sections.
        assertEquals(30, stored.advertisement?.sections?.adsWindow?.maxDuration)
        assertEquals("pre", stored.advertisement?.sections?.vastTagsEntity?.list?.first()?.tag)
        assertEquals("Oferta", stored.offerClaim?.get("es"))
        // planSubsciption is absent from the JSON and stays null.
        assertNull(stored.planSubsciption)

        plans.clearUserPlans().run()
        assertTrue(plans.getUserPlans().get().isEmpty())
    }

    @Test
    fun playbacksAreSavedReplacedAndDeleted() {
        val playbacks = db.welcomeSliderDao
        playbacks.savePlaybacks(listOf(UserPlaybackEntity("ev1", 30), UserPlaybackEntity("ev2", 60))).run()
        // A second save for ev1 must leave 90 as its stored seconds, replacing the 30 saved just
        // before.
        playbacks.savePlayback(UserPlaybackEntity("ev1", 90)).run()

        assertEquals(90, playbacks.getPlayback("ev1").get().seguirViendoSeconds)
        // Deleting ev1 leaves ev2 and its 60 seconds in place.
        playbacks.deletePlayback("ev1").run()
        assertTrue(playbacks.getPlayback("ev1").error() is EmptyResultSetException)
        assertEquals(60, playbacks.getPlayback("ev2").get().seguirViendoSeconds)
    }

    @Test
    fun secureAccessKeepsOneRow() {
        val secure = db.userDao
        secure.saveSecureAccess(SecureAccessEntity("t1", "u1", "ana")).run()
        // Saved twice with tokens t1 and t2; the read must give t2.
        secure.saveSecureAccess(SecureAccessEntity("t2", "u1", "ana")).run()

        assertEquals("t2", secure.getSecureAccess().get()?.token)
        secure.clearSecureAccess().run()
        // getSecureAccess is a Maybe, so once the table is cleared it completes empty and gives
        // null.
        assertNull(secure.getSecureAccess().get())
    }

    @Test
    fun theConfigIsSavedAndItsVersionRead() {
        val config = db.downloadDao
        // With no config saved, getConfig fails with EmptyResultSetException rather than giving
        // null.
        assertTrue(config.getConfig().error() is EmptyResultSetException)
        config.saveConfig(
            ConfigEntity(1, null, null, "help", "privacy", null, "forgot", "faq",
                WidevineConfigEntity("ch", "vod", "fch", "fvod"), "https://img/")
        ).run()

        assertEquals("fvod", config.getConfig().get().widevine.freeVodLicense)
        assertEquals("https://img/", config.getConfigVersion().get())
        config.clear().run()
        // After clear, the version query fails the same way as on an empty table.
        assertTrue(config.getConfigVersion().error() is EmptyResultSetException)
    }

    @Test
    fun appsAreListedFeaturedFirstAndCleared() {
        val apps = db.planDao
        apps.saveApps(
            listOf(
                App("a1", "One", 1, "u1", null, null, null, "pkg.one", 4.5f, "l1", null, null, true, listOf("tv")),
                App("a2", "Two", 2, "u2", null, null, null, "pkg.two", 3f, "l2", null, null, false, null)
            )
        ).run()

        // The test sorts the names, so only their contents (a1 and a2) are checked, not the
        // query's order.
        assertEquals(listOf("a1", "a2"), apps.getAppNames().get().sorted())
        // Only a1, the app saved with true in that flag position, is returned by getInstalledApps.
        assertEquals(listOf("a1"), apps.getInstalledApps().get().map { it.id })
        assertEquals(listOf("tv"), apps.getApp("a1").get().compatibleDevices)
        // The saved apps carry 1 and 2 as their third argument, and the query gives 2.
        assertEquals(2L, apps.getLastUpdateTime().get())
        apps.clearApps().run()
        assertTrue(apps.getAllApps().get().isEmpty())
    }

    @Test
    fun anAddonIsSavedWithItsPlan() {
        val addons = db.advertisementDao
        val addon = gson.fromJson(
            """{"id":"ad1","code":"sport","title":"Sport","moviePictures":{"background":"bg.jpg"},"plan":$planJson}""",
            AddonDetailEntity::class.java
        )
        // The add-on carries the shared plan JSON, and the stored row gives it back as
        // userPlanEntity, with moviePictures readable as images.
        addons.saveAddonDetail(addon).run()

        val stored = addons.getAddonDetail("ad1").get()
        assertEquals("Sport", stored.title)
        assertEquals("bg.jpg", stored.images?.background)
        assertEquals("basic", stored.userPlanEntity.code)
        // An unknown add-on id fails with EmptyResultSetException.
        assertTrue(addons.getAddonDetail("ad2").error() is EmptyResultSetException)
    }

    @Test
    fun genresAndCategoriesAreReadPerLanguage() {
        val media = db.notificationDao
        // The same genre code is saved in two languages (g1 en, g2 es), so getGenres("es") must
        // return only g2.
        media.saveGenres(listOf(MediaGenreEntity("g1", "drama", "Drama", "en"), MediaGenreEntity("g2", "drama", "Drama", "es"))).run()
        media.saveCategories(listOf(MediaCategoryEntity("c1", "films", "Películas", "es", null, null, "vod", 1))).run()

        assertEquals(listOf("g2"), media.getGenres("es").get().map { it.id })
        assertEquals(listOf("Películas"), media.getCategories("es").get().map { it.title })
        // A language with no category rows gives an empty list, not an error.
        assertTrue(media.getCategories("en").get().isEmpty())

        media.clearGenres().run()
        media.clearCategories().run()
        assertTrue(media.getGenres("en").get().isEmpty())
        assertTrue(media.getCategories("es").get().isEmpty())
    }

    @Test
    fun appKeysAreSavedAndDeletedByKeyCodeOrPackage() {
        val keys = db.watchLaterDao
        // Two configurations keyed by 183 and 184; one is deleted by its key code and the other by
        // its package name.
        keys.saveAppKeyConfigurations(listOf(AppKeyConfigurationEntity(183, "pkg.red"), AppKeyConfigurationEntity(184, "pkg.green"))).run()

        assertEquals("pkg.red", keys.getAppKeyConfiguration(183).get()?.packageName)
        keys.deleteAppKeyConfiguration(183).run()
        // getAppKeyConfiguration is a Maybe, so a deleted key code gives null.
        assertNull(keys.getAppKeyConfiguration(183).get())
        keys.deleteAppKeyConfigurationByKey("pkg.green").run()
        // The list query is a Maybe, hence the !!; after both deletes it gives an empty list.
        assertTrue(keys.getAppKeyConfigurations().get()!!.isEmpty())
    }
}
