/*
 * Describes a carrier's settings, logos, URLs, plans and feature flags as Gson reads them from
 * JSON, with nested types for the app background, P2P and CDN balancer blocks. Every constructor
 * parameter has a default, so Kotlin also generates a no-arg constructor, and the defaults fill in
 * any key the JSON leaves out. isP2P can also be read from the key "usesTeltoo", and appBackground
 * from "appBackgroud".
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

/**
 * isHotel and isP2P start as null, so an unset value stays distinct from false, while
 * freemiumFilter and the other optional flags start as false. uid and cdnBalancer carry no SerializedName
 * annotation, unlike every other field.
 */
data class CarrierEntity(
  var uid: Int = 0,
  @SerializedName("id") var id: String = "",
  @SerializedName("code") var code: String = "",
  @SerializedName("name") var name: String = "",
  @SerializedName("isHotel") var isHotel:Boolean? = null,
  @SerializedName("logo") var logo: String = "",
  @SerializedName("logoGris") var logoGris: String? = null,
  @SerializedName("logoBlanco") var logoBlanco: String = "",
  @SerializedName("logoServicio") var logoServicio: String? = null,
  @SerializedName("urlWipeOut") var urlWipeOut: String? = null,
  @SerializedName("imageMultimedia") var imageMultimedia: String? = null,
  @SerializedName("imageHello") var imageHello: String? = null,
  @SerializedName("urlQR") var urlQR: String? = null,
  @SerializedName("urlPms") var urlPms: String? = null,
  @SerializedName("urlServices") var urlServices: String? = null,
  @SerializedName(value = "isP2P", alternate = ["usesTeltoo"]) var isP2P: Boolean? = null,
  @SerializedName("languages") var languages: List<String>? = null,
  @SerializedName("autoStart") var autoStart: Boolean = false,
  @SerializedName(value = "appBackground",alternate = ["appBackgroud"] ) var appBackground: AppBackground? = null,
  @SerializedName("freemiumFilter") var freemiumFilter: Boolean? = false,
  @SerializedName("plans") var plans: List<UserPlanEntity>? = null,
  @SerializedName("p2p") var p2p: P2pEntity? = null,
  @SerializedName("upgradeLandingUrl") var upgradeLandingUrl: String? = null,
  @SerializedName("moreContentEnabled") var moreContentEnabled: Boolean? = false,
  @SerializedName("mySpaceEnabled") var mySpaceEnabled: Boolean? = false,
  var cdnBalancer: CdnBalancerEntity? = null,
  @SerializedName("iapGoogleEnabled") var iapGoogleEnabled: Boolean? = false
) {
  // Holds the background name and two image references, one for the general background and one for
  // cards; all three are required non-null strings.
  data class AppBackground(
    @SerializedName("name") val name: String,
    @SerializedName("backgroundImg") val backgroundImg: String,
    @SerializedName("backgroundImgCard") val backgroundImgCard:String
  )
  // These properties have no SerializedName, so Gson matches them by their own names, "isP2P" and
  // "platforms".
  data class P2pEntity(
    val isP2P: Boolean?,
    val platforms: List<String>?
  ){
    /**
     * With this no-arg constructor, a new instance starts with isP2P set to false, not null, and
     * platforms set to null.
     */
    constructor() : this(
        false,
        null
    )
  }

  // Has the same shape as P2pEntity, with active in place of isP2P; its no-arg constructor sets
  // active to false and platforms to null.
  data class CdnBalancerEntity(
    val active: Boolean?,
    val platforms: List<String>?
  ){
    constructor() : this(
      false,
      null
    )
  }
}
