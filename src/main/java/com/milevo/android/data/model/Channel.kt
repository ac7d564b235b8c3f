package com.milevo.android.data.model

import java.io.Serializable

interface Channel : Serializable {
  // Falls back to the channel name when the stream has no value
  val streamUrl: String get() = stream?.freemiunStream.orEmpty().ifEmpty { channelName.orEmpty() }.trim()
  /**
   * Yields an empty string, not null, when stream or playableUrl is missing; surrounding
   * whitespace is trimmed.
   */
  val streamProfile: String get() = stream?.playableUrl.orEmpty().trim()

  /**
   * A null cdnBalancer counts as inactive, so these return false rather than null.
   */
  val hasActiveLiveCdn get() = cdnBalancer?.live?.active == true
  val hasActiveVodCdn get() = cdnBalancer?.vod?.active == true

  val id: String
  val epgCode: String?

  val title: String?
  val subtitle: String?
  val description: String?
  val channelNumber: Int

  val thumbnailUrl: String?
  val posterUrl: String?
  val logoUrl: String?
  // The channel name is the name that sliders and events match channels by
  val channelName: String? get() = name
  // The playable stream (DASH, else HLS) that PlayerFactory plays for a channel the user may play
  val slug: String? get() = streamProfile
  val shortName: String?
  val name: String

  val genre: String?
  val category: MediaCategory?
  val advertisement: Advertisement?

  val stream: Stream?
  val code: String?
  val type: Type
  val localizedTitle: String?

  val services: List<ChannelService>
  val isCatchUpEnabled: Boolean
  val isRecordable: Boolean
  val isStartOver: Boolean
  val isExternal: Boolean
  val isPremium: Boolean
  val isFree: Boolean
  val isPlayable: Boolean
  val isProtected: Boolean

  val isHd: Boolean
  val isDvr: Boolean
  val isRecordingFree: Boolean
  val isVisible: Boolean
  val isNew: Boolean

  // Playback goes through the CDN balancer when it is active: for live playback of the channel
  // (isHidden) and for its on-demand events (isBlocked).
  val isHidden: Boolean get() = hasActiveLiveCdn
  val isBlocked: Boolean get() = hasActiveVodCdn

  val cdnBalancer: CdnBalancer?

  // The VAST tag of the channel's live service; empty when the channel has none
  val adTagUrl: String get() = advertisement?.services?.get(ChannelService.Live)?.value.orEmpty()

  enum class Type { TV, AVOD, SVOD }

  data class CdnBalancer(val live: CdnBalancerItem, val vod: CdnBalancerItem)

  data class CdnBalancerItem(
    val active: Boolean,
    val profile: String?,
  )

  open class Advertisement(
    val enabled: Boolean,
    val adsProvider: UserPlan.Advertisement.AdsProvider?,
    val adsWindow: AdsWindow?,
    val services: Map<ChannelService, UserPlan.Advertisement.VastTag>?,
    val adsNumPrerolsBvod: UserPlan.Advertisement.AdsNumPrerolsBvod?,
    val adsNumPrerolsFvod: UserPlan.Advertisement.AdsNumPrerolsFvod?,
  ) {

    class AdsWindow(val minDuration: Int, val maxDuration: Int)
  }

  /**
   * Uses a zero-length window and an empty services map instead of nulls, so callers need no null
   * checks for those.
   */
  class NoAdsAdvertisement : Advertisement(false, null, Advertisement.AdsWindow(0, 0), emptyMap(), null, null)

  /**
   * value holds the upper-case string form, which differs from the constant name.
   */
  enum class ExportMetadataParties(val value: String) {
    LiveChannelsAmazon("LIVE_CHANNELS_AMAZON"),
    LiveChannelsGoogle("LIVE_CHANNELS_GOOGLE"),
  }
}
