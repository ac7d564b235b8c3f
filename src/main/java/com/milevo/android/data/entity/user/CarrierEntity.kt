package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * isHotel and isP2P start as null, so an unset value stays distinct from false, while
 * freemiumFilter and the other optional flags start as false. uid and cdnBalancer carry no b_2
 * name, unlike every other field.
 */
data class CarrierEntity(
  var uid: Int = 0,
  @b_2("id") var id: String = "",
  @b_2("code") var code: String = "",
  @b_2("name") var name: String = "",
  @b_2("isHotel") var isHotel:Boolean? = null,
  @b_2("logo") var logo: String = "",
  @b_2("logoGris") var logoGris: String? = null,
  @b_2("logoBlanco") var logoBlanco: String = "",
  @b_2("logoServicio") var logoServicio: String? = null,
  @b_2("urlWipeOut") var urlWipeOut: String? = null,
  @b_2("imageMultimedia") var imageMultimedia: String? = null,
  @b_2("imageHello") var imageHello: String? = null,
  @b_2("urlQR") var urlQR: String? = null,
  @b_2("urlPms") var urlPms: String? = null,
  @b_2("urlServices") var urlServices: String? = null,
  @b_2(value = "isP2P", alternate = ["usesTeltoo"]) var isP2P: Boolean? = null,
  @b_2("languages") var languages: List<String>? = null,
  @b_2("autoStart") var autoStart: Boolean = false,
  @b_2(value = "appBackground",alternate = ["appBackgroud"] ) var appBackground: AppBackground? = null,
  @b_2("freemiumFilter") var freemiumFilter: Boolean? = false,
  @b_2("plans") var plans: List<UserPlanEntity>? = null,
  @b_2("p2p") var p2p: P2pEntity? = null,
  @b_2("upgradeLandingUrl") var upgradeLandingUrl: String? = null,
  @b_2("moreContentEnabled") var moreContentEnabled: Boolean? = false,
  @b_2("mySpaceEnabled") var mySpaceEnabled: Boolean? = false,
  var cdnBalancer: CdnBalancerEntity? = null,
  @b_2("iapGoogleEnabled") var iapGoogleEnabled: Boolean? = false
) {
  data class AppBackground(
    @b_2("name") val name: String,
    @b_2("backgroundImg") val backgroundImg: String,
    @b_2("backgroundImgCard") val backgroundImgCard:String
  )
  data class P2pEntity(
    val isP2P: Boolean?,
    val platforms: List<String>?
  ){
    /**
     * The no-argument form gives isP2P false rather than null, and no platform list.
     */
    constructor() : this(
        false,
        null
    )
  }

  data class CdnBalancerEntity(
    val active: Boolean?,
    val platforms: List<String>?
  ){
    /**
     * Same defaults as P2pEntity: inactive, with a null platform list.
     */
    constructor() : this(
      false,
      null
    )
  }
}
