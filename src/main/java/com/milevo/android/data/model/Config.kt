/*
 * Holds remote app settings: service URLs, Widevine settings, an image base URL and two optional
 * labels. Several URLs are private, visible only to this class's own members such as toString.
 * toString, equals and hashCode all read the same nine fields in constructor order.
 */
package com.milevo.android.data.model

class Config(
    private val urlRegister: String?,
    val urlAccount: String?,
    private val urlHelp: String?,
    private val urlPrivacy: String?,
    val urlControlParental: String?,
    private val urlForgotPassword: String?,
    val urlFAQs: String?,
    val widevine: WidevineConfig?,
    val baseImgUrl: String?,
    /** The names the parental-control message gives the adult channels, else any locked content; no stored config carries them yet. */
    val adultChannelsLabel: String? = null,
    val defaultLabel: String? = null
) {
    /**
     * The two labels are left out here too, so a logged config does not show them.
     */
    override fun toString(): String {
        return "Config(urlRegister=$urlRegister, urlAccount=$urlAccount, urlHelp=$urlHelp, urlPrivacy=$urlPrivacy, urlControlParental=$urlControlParental, urlForgotPassword=$urlForgotPassword, urlFAQs=$urlFAQs, widevine=$widevine, baseImgUrl=$baseImgUrl)"
    }

    /**
     * Two configs that differ only in adultChannelsLabel or defaultLabel count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Config) return false

        if (urlRegister != other.urlRegister) return false
        if (urlAccount != other.urlAccount) return false
        if (urlHelp != other.urlHelp) return false
        if (urlPrivacy != other.urlPrivacy) return false
        if (urlControlParental != other.urlControlParental) return false
        if (urlForgotPassword != other.urlForgotPassword) return false
        if (urlFAQs != other.urlFAQs) return false
        if (widevine != other.widevine) return false
        if (baseImgUrl != other.baseImgUrl) return false

        return true
    }

    /**
     * Folds the nine fields in constructor order with multiplier 31; for example, with only
     * baseImgUrl set the hash is that string's hash, and with only widevine set it is 31 times the
     * Widevine hash.
     */
    override fun hashCode(): Int {
        var hash = (urlRegister?.hashCode() ?: 0)
        hash = 31 * hash + (urlAccount?.hashCode() ?: 0)
        hash = 31 * hash + (urlHelp?.hashCode() ?: 0)
        hash = 31 * hash + (urlPrivacy?.hashCode() ?: 0)
        hash = 31 * hash + (urlControlParental?.hashCode() ?: 0)
        hash = 31 * hash + (urlForgotPassword?.hashCode() ?: 0)
        hash = 31 * hash + (urlFAQs?.hashCode() ?: 0)
        hash = 31 * hash + (widevine?.hashCode() ?: 0)
        hash = 31 * hash + (baseImgUrl?.hashCode() ?: 0)

        return hash
    }
}
