/*
 * Adds two extension functions on Channel: a check of a user's plans against the channel, and a
 * builder for a placeholder Event that stands for the channel itself. JvmName makes Java callers
 * see the class as ChannelKt.
 */
@file:JvmName("ChannelKt")

package com.milevo.android.data.model

import java.util.Calendar

fun Channel.canUserAccess(user: User): Boolean {
  // It is read once into a local so the null check smart-casts it for the two calls that follow.
  val extraPlans = user.extraPlans
  // Only a StandardChannel passes. Because && binds tighter than ||, the channel is then
  // accessible when the main plan id matches, or when extraPlans is non-null and either extra-plan
  // check is true.
  return this is StandardChannel && (containsPlan(user.plan.id) || extraPlans != null && (getExtraPlanFlag(extraPlans) || hasActiveExtraPlan(extraPlans)))
}

/**
 * For example, channel id "42" yields id and eventId "channel:42". The event has no begin or end
 * time and zero duration. Its title falls back from localizedTitle to title to name.
 */
fun Channel.createFakeEvent() = Event(
  id = "channel:${id}",
  eventId = "channel:${id}",
  programId = null,
  kind = Event.Kind.FakeEvent,
  type = Event.TYPE_DEFAULT,
  sourceId = id,
  beginTime = null,
  endTime = null,
  duration = 0.0,
  length = 0,
  directors = null,
  actors = null,
  writers = null,
  producers = null,
  features = null,
  country = null,
  year = Calendar.getInstance().get(Calendar.YEAR),
  title = localizedTitle ?: title ?: name,
  originalTitle = null,
  language = null,
  synopsis = subtitle,
  synopsisLong = null,
  serieId = null,
  seasonId = null,
  season = 0,
  episode = 0,
  totalEpisode = 0,
  episodeTitle = null,
  originalEpisodeTitle = null,
  synopsisEpisode = null,
  ageCode = null,
  category = category,
  // The channel's genre is a label, not one of the media genres an event refers to.
  genre = null,
  intraCategory = genre.orEmpty(),
  score = 0.0,
  quality = null,
  pictures = Event.Pictures(
    background = posterUrl,
    poster = thumbnailUrl,
    photo = logoUrl,
  ),
  url = null,
  urlRecording = null,
  catchup = null,
  fastVodEnabled = false,
  startBookmark = null,
  endBookmark = null,
  deeplink = null,
  app = null,
  appName = null,
  allowRecord = null,
  seguirViendoSeconds = null,
  cornerLogos = null,
  description = description,
  plan = null,
  offerClaim = null,
  parentalControl = null,
  channelName = channelName
)
