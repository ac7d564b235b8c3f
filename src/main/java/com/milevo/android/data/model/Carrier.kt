/*
 * Holds one carrier's configuration as an immutable Serializable value: service URLs, artwork,
 * feature flags and nested P2P, CDN-balancer and background settings, with isActive as its only
 * derived property.
 */
package com.milevo.android.data.model

import java.io.Serializable

/**
 * Most text fields are nullable, but p2p and cdnBalancer are required and must be built before any
 * Carrier can exist.
 */
data class Carrier(
  val id: String,
  val code: String?,
  val name: String?,
  val languages: List<String>?,
  val isHotel: Boolean?,
  val urlWipeOut: String?,
  val urlQr: String?,
  val urlPms: String?,
  val urlServices: String?,
  val imageMultimedia: String?,
  val imageHello: String?,
  val logo: String?,
  val whiteLogo: String?,
  val logoServicio: String?,
  val isP2P: Boolean,
  val autostart: Boolean,
  val backgrounds: Backgrounds?,
  val freemiumFilter: Boolean,
  val p2p: P2P,
  val upgradeLandingUrl: String?,
  val moreContentEnabled: Boolean,
  val mySpaceEnabled: Boolean,
  val cdnBalancer: CdnBalancer,
  val iapGoogleEnabled: Boolean,
) : Serializable {
  /** A carrier is active when the user is bound to one (an unbound user's carrier has no id). */
  val isActive: Boolean get() = id.isNotEmpty()

  /**
   * The nested types implement Serializable because serializing a Carrier also serializes these
   * fields.
   */
  data class Backgrounds(val mainBackgroundImageUrl: String, val cardBackgroundImageUrl: String) : Serializable
  data class P2P(val isP2P: Boolean, val platforms: List<String>) : Serializable
  data class CdnBalancer(val active: Boolean, val platforms: List<String>) : Serializable
}
