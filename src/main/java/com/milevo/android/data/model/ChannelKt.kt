@file:JvmName("ChannelKt")

package com.milevo.android.data.model

import java.util.Calendar

fun Channel.canUserAccess(user: User): Boolean {
  val extraPlans = user.extraPlans
  // Only StandardChannel grants access; extra plans are checked only when extraPlans is non-null.
  return this is StandardChannel && (containsPlan(user.plan.id) || extraPlans != null && (getExtraPlanFlag(extraPlans) || hasActiveExtraPlan(extraPlans)))
}

/**
 * Builds a zero-duration placeholder whose title falls back from localizedTitle to title to name.
 */
fun Channel.createFakeEvent() = Event(
  id = "channel:${id}",
  name = "channel:${id}",
  slug = "channel:${id}",
  type = Event.Kind.FakeEvent,
  duration = 0,
  epgCode = id,
  title = localizedTitle ?: title ?: name,
  year = Calendar.getInstance().get(Calendar.YEAR),
  description = description,
  subtitle = subtitle,
  category = category,
  flags = "",
  rating = 0.0,
  genre = genre,
  pictures = Event.Pictures(
    posterUrl = posterUrl,
    thumbnailUrl = thumbnailUrl,
    logoUrl = logoUrl,
  ),
  channelName = channelName
)
