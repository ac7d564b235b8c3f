/*
 * Feeds hand-written backend JSON through the app's Gson deserializers and entity mappers and
 * checks the resulting models. One Gson registers three deserializers, each keyed on an exact List
 * type token, so a deserializer runs only when fromJson is given that same type. SectionEntity and
 * EventEntity, by contrast, go through Gson's default reflection. The deserializers report through
 * a logger that appends to logged, and tests read that list to see which input was skipped. The
 * mappers get fixed category and genre lists, so ids in the JSON resolve to titles.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.SectionEntity
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.entity.media.mapper.SourceIdCannotBeNull
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import com.milevo.android.data.entity.user.CdnKeyValuePairEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PresentationType
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The backend's JSON reaches the models through the app's Gson deserializers and mappers.
 */
class BackendJsonToModelsTest {

    /**
     * JUnit 4 makes a new instance for each test method, so logged starts empty in every test; the
     * size checks depend on that.
     */
    private val logged = mutableListOf<String>()
    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) {}
        // Each entry is the level followed by the message, so a warning line starts with "WARN ".
        override fun log(tag: String, message: String, level: Logger2.LogLevel) { logged += "$level $message" }
        // Throwables are recorded only by their simple class name, for example "throwable
        // JsonSyntaxException".
        override fun logThrowable(t: Throwable) { logged += "throwable ${t.javaClass.simpleName}" }
    }
    /**
     * The anonymous TypeToken subclass captures the full generic type, so registerTypeAdapter
     * matches List<CalviBexEntity> and not a raw List.
     */
    private val calviBexType = object : TypeToken<List<CalviBexEntity>>() {}.type
    private val channelsType = object : TypeToken<List<GetChannelsResponseEntity>>() {}.type
    private val cdnVariablesType = object : TypeToken<List<CdnKeyValuePairEntity>>() {}.type
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(calviBexType, CalviBexEntityDeserializer(logger))
        .registerTypeAdapter(channelsType, ChannelDeserializer(logger))
        .registerTypeAdapter(cdnVariablesType, CdnKeyValuePairEntityDeserializer(logger))
        .create()

    /**
     * A single category: id "cine", title "Cine". Category ids in the JSON resolve against it.
     */
    private val categories = listOf(
        MediaCategory("cine", "Cine", "cine", MediaCategory.SortOrder.Descending, MediaCategory.OrderField.Date, "es", "media", 1)
    )
    /**
     * A single genre whose id "drama" resolves to the title "Drama"; the first show's "gender"
     * field names this id.
     */
    private val genres = listOf(MediaGenre("drama", "Drama", "drama"))

    @Test
    fun lastSevenDaysJsonBecomesGroupedEvents() {
        val json = """
            [
              {"category": "cine", "totalCount": 25, "pageCount": 3, "shows": [
                {"_id": "e1", "eventId": "ev1", "kind": "epgevent", "channel": "la1", "channelName": "la1",
                 "title": "La película", "year": 2024, "season": 0, "episode": 0, "totalEpisode": 0,
                 "scoreTVUp": 7.5, "fastVodEnabled": false, "category": "cine", "gender": "drama",
                 "intraCategory": "Cine", "moviePictures": {"background": "b.jpg", "poster": "p.jpg", "photo": "f.jpg"},
                 "deepLinks": {"android_tv": "tvapp://event/ev1"}}
              ]},
              {"date": "2026-12-16", "shows": [
                {"_id": "e2", "eventId": "ev2", "kind": "MediaProduction", "app": "app.fun", "year": 2025,
                 "season": 1, "episode": 2, "totalEpisode": 8, "score": 6.0, "fastVodEnabled": true},
                {"_id": "e3", "eventId": "ev3", "channel": "la2", "title": "Noticias", "year": 2026,
                 "season": 0, "episode": 0, "totalEpisode": 0, "score": 0, "fastVodEnabled": false}
              ]}
            ]
        """.trimIndent()

        val entities: List<CalviBexEntity> = gson.fromJson(json, calviBexType)
        // The last two arguments are passed as null.
        val lists = CalviBexEntityMapper.mapCalviBex(entities, categories, genres, null, null)

        // The first group carries a "category" key, so it is grouped by category, and the group's
        // title comes from the categories list.
        val cine = lists[0]
        assertEquals("Cine", cine.groupBySpec.title)
        assertEquals(25, cine.totalCount)
        assertEquals(3, cine.pageCount)
        val film = cine.shows.single()
        assertEquals(Event.Kind.EpgEvent, film.kind)
        // This show has a channel, so the channel becomes its source.
        assertEquals("la1", film.sourceId)
        assertEquals("Drama", film.genre?.title)
        assertEquals("Cine", film.category?.title)
        // This show gives scoreTVUp rather than score, and its 7.5 still ends up in score.
        assertEquals(7.5, film.score, 0.0)
        assertEquals("p.jpg", film.pictures.poster)
        // The deep link is taken from the android_tv entry of deepLinks.
        assertEquals("tvapp://event/ev1", film.deeplink)

        // Without a totalCount both counts fall back to the number of shows.
        val byDate = lists[1]
        // The second group carries a "date" key, so it is grouped by date and the date string
        // becomes the group id.
        assertEquals("2026-12-16", byDate.groupBySpec.id)
        assertEquals(2, byDate.totalCount)
        assertEquals(2, byDate.pageCount)
        // An event without a channel takes its app as source; missing title and intra-category
        // get their defaults.
        val production = byDate.shows[0]
        assertEquals(Event.Kind.MediaProduction, production.kind)
        assertEquals("app.fun", production.sourceId)
        assertEquals("", production.title)
        assertEquals("Otros", production.intraCategory)
    }

    @Test
    fun unreadableGroupValueIsLoggedAndGroupedByDate() {
        // The date is an object instead of a string, so the group value cannot be read.
        val json = """[{"date": {"day": 16}, "totalCount": 1, "pageCount": 1, "shows": []}]"""

        val entity = gson.fromJson<List<CalviBexEntity>>(json, calviBexType).single()

        // The unreadable value falls back to an empty string and to grouping by Date. single()
        // also requires that exactly one line was logged.
        assertEquals("", entity.groupByValue)
        assertEquals("Date", entity.groupBy.name)
        assertTrue(logged.single().startsWith("WARN error in getGroupBySpec()"))
    }

    @Test
    fun aCarouselSectionIsReadAsACarousel() {
        // Gson reads the enum by its constant name through plain reflection.
        val section = gson.fromJson("""{"presentationType": "Carousel"}""", SectionEntity::class.java)
        assertEquals(PresentationType.Carousel, section.presentationType)
    }

    /**
     * The test passes only if mapEvent throws SourceIdCannotBeNull.
     */
    @Test(expected = SourceIdCannotBeNull::class)
    fun eventWithoutChannelAppOrIdIsRejected() {
        // The event has no channel, no app and no _id, so no field is left to supply a source id.
        val entity = gson.fromJson("""{"title": "x", "year": 2024, "score": 1.0}""", EventEntity::class.java)
        EventEntityMapper.mapEvent(entity, null, null, null)
    }

    @Test
    fun channelJsonBecomesChannelWithDefaults() {
        // The second element has a string where the master object should be.
        val json = """
            [
              {"dial": 1, "enabled": true, "plans": ["basic"], "master": {
                "_id": "c1", "name": "la1", "title": "La 1", "type": "svod", "dial": 1, "order": 1,
                "streaming": {"HLS": "https://cdn.example/la1.m3u8", "DASH": "https://cdn.example/la1.mpd"},
                "services": ["Live", "Timeshift", "TeLoPerdiste"], "playableOutOfHome": true,
                "parentalControl": false, "category": "cine", "favourite": false, "hidden": false}},
              {"dial": 2, "master": "not a channel"}
            ]
        """.trimIndent()

        val responses: List<GetChannelsResponseEntity> = gson.fromJson(json, channelsType)
        // The element that cannot be read is logged and left out.
        assertEquals(1, responses.size)
        // Exactly one entry is logged, and it is the throwable from the unreadable element.
        assertEquals(listOf("throwable JsonSyntaxException"), logged)

        // The response's channel holds what the JSON gives under "master".
        val channel = ChannelEntityMapper.mapToChannel(responses[0].channel!!, categories)
        assertEquals("la1", channel.name)
        assertEquals(Channel.Type.SVOD, channel.type)
        assertEquals("Cine", channel.category?.title)
        // streamProfile takes the DASH URL, not the HLS one.
        assertEquals("https://cdn.example/la1.mpd", channel.streamProfile)
        assertEquals(listOf(ChannelService.Live, ChannelService.TimeShift, ChannelService.TeLoPerdiste), channel.services)
        assertTrue(channel.isCatchUpEnabled)
        // p2p and deadman default to on, advertisement to none, the CDN balancer to inactive.
        assertTrue(channel.isRecordable)
        assertTrue(channel.isPremium)
        assertTrue(channel.advertisement is Channel.NoAdsAdvertisement)
        assertFalse(channel.isHidden)
    }

    @Test
    fun cdnVariablesKeepOnlyNamedStrings() {
        // Four entries: a string value, a number, an array, and an entry with no name.
        val json = """
            [{"name": "channelLicense", "values": "https://drm.example/ch/"},
             {"name": "retries", "values": 3},
             {"name": "platforms", "values": ["androidtv"]},
             {"values": "no name"}]
        """.trimIndent()

        val variables: List<CdnKeyValuePairEntity> = gson.fromJson(json, cdnVariablesType)

        // Only the named entry with a string value survives, mapped to a name and value pair.
        assertEquals(listOf("channelLicense" to "https://drm.example/ch/"), variables.map { it.name to it.value })
        // Three entries are dropped but only two log lines are expected, so one of them is left
        // out without a log entry.
        assertEquals(2, logged.size)
    }
}
