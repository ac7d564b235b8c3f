/*
 * Holds the app's service configuration: the register, account, help, privacy, parental-control,
 * forgot-password and FAQ URLs, the Widevine license settings and the base image URL. Only id is
 * mutable.
 */
package com.milevo.android.data.entity.user

data class ConfigEntity(
  var id: Long,
  val urlRegister: String?,
  val urlAccount: String?,
  val urlHelp: String,
  val urlPrivacy: String,
  val urlControlParental: String?,
  val urlForgotPassword: String,
  val urlFAQs: String,
  val widevine: WidevineConfigEntity,
  val baseImgUrl: String
) {
  /**
   * Private key strings that name the four Widevine license entries and the link and image-URL
   * entries, which match the properties above.
   */
  companion object {
    private const val KEY_WV_CHANNEL = "channelLicense"
    private const val KEY_WV_FREE_CHANNEL = "freeChannelLicense"
    private const val KEY_WV_FREE_VOD = "freeVodLicense"
    private const val KEY_WV_VOD = "vodLicense"
    private const val KEY_REGISTER = "register_link"
    private const val KEY_ACCOUNT = "account_link"
    private const val KEY_HELP = "help_link"
    private const val KEY_PRIVACY = "privacity_link"
    private const val KEY_FORGOT_PASSWD = "forgotPassword_link"
    private const val KEY_FAQ = "FAQ_link"
    private const val KEY_BASE_IMAGE_URL = "baseImgUrl"
  }
}
