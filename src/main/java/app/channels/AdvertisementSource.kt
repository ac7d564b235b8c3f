/*
 * Declares a source of advertising identity: it exposes an AdvertisementId and a Completable for
 * privacy consent. AdvertisementId counts two instances as equal when all three string fields
 * match.
 */
package app.channels

import io.reactivex.rxjava3.core.Completable

interface AdvertisementSource {
  val advertisementId: AdvertisementId
  fun getPrivacyConsent(): Completable

  class AdvertisementId(
    val limitAdTracking: String,
    val advertisingId: String,
    val ifaType: String
  ) {

    override fun toString(): String {
      return "AdvertisementId(limitAdTrackingEnabled=$limitAdTracking, id=$advertisingId, ifaType=$ifaType)"
    }

    /**
     * Folds the three field hashes with the 31 multiplier, over the same fields equals compares,
     * so equal ids always hash alike.
     */
    override fun hashCode(): Int {
      var result = limitAdTracking.hashCode()
      result = 31 * result + advertisingId.hashCode()
      result = 31 * result + ifaType.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AdvertisementId) return false
      if (limitAdTracking != other.limitAdTracking) return false
      if (advertisingId != other.advertisingId) return false
      if (ifaType != other.ifaType) return false
      return true
    }
  }
}
