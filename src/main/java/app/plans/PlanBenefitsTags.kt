/*
 * Turns a list of plan tag strings into a PlanBenefitsTags. The shared parser in the companion
 * object walks each tag, setting a boolean flag for marker tags and storing the text after the
 * prefix for value tags. All fields are mutable vars. equals, hashCode and toString are written by
 * hand over all seventeen of them.
 */
package app.plans

/**
 * Value fields default to an empty string, which is what stays when no matching tag appears. The
 * parser never sets customDescription, so it stays null unless assigned elsewhere.
 */
class PlanBenefitsTags(
  var customDescription: String? = null,
  var channels: String = "",
  var recordingHours: String = "",
  var recordingDays: String = "",
  var devices: String = "",
  var streams: String = "",
  var extraPlan: String = "",
) {

  var yearly = false
  var monthly = false
  var advertising = false
  var mediaset = false
  var premiumChannels = false
  var startover = false
  var last7Days = false
  var channelOrdering = false
  var chromecast = false
  var laligaHypermotion = false

  class PlanBenefitsParser {

    /**
     * Matching is a case-sensitive prefix test, so "yearly-plan" also sets yearly, but "Yearly"
     * matches nothing.
     */
    private fun String.isInclude(prefix: String): Boolean {
      return startsWith(prefix, ignoreCase = false)
    }

    fun parse(tags: List<String>): PlanBenefitsTags {
      val benefits = PlanBenefitsTags()
      // Tags are handled in list order, and the when takes only its first matching branch. Tags
      // that match no prefix are ignored. For a repeated value tag the last one wins, e.g.
      // ["devices-2", "devices-5"] leaves devices = "5".
      tags.forEach { tag ->
        when {
          tag.isInclude("yearly") -> benefits.yearly = true
          tag.isInclude("monthly") -> benefits.monthly = true
          tag.isInclude("advertising") -> benefits.advertising = true

          // removePrefix keeps everything after the prefix, so "channels-80" gives "80" and a bare
          // "channels-" gives an empty string.
          tag.isInclude("channels-") -> benefits.channels =
            tag.removePrefix(prefix = "channels-")

          tag.isInclude("mediaset") -> benefits.mediaset = true
          tag.isInclude("premium-channels") -> benefits.premiumChannels = true
          tag.isInclude("startover") -> benefits.startover = true
          tag.isInclude("l7d") -> benefits.last7Days = true

          tag.isInclude("recording-hours-") -> benefits.recordingHours =
            tag.removePrefix(prefix = "recording-hours-")

          tag.isInclude("recording-days-") -> benefits.recordingDays =
            tag.removePrefix(prefix = "recording-days-")

          tag.isInclude("channel-ordering") -> benefits.channelOrdering = true

          tag.isInclude("chromecast") -> benefits.chromecast = true
          tag.isInclude("devices-") -> benefits.devices =
            tag.removePrefix(prefix = "devices-")

          tag.isInclude("streams-") -> benefits.streams =
            tag.removePrefix(prefix = "streams-")

          tag.isInclude("extra-") -> benefits.extraPlan =
            tag.removePrefix(prefix = "extra-")

          tag.isInclude("laliga-hypermotion") -> benefits.laligaHypermotion =
            true

          else -> Unit
        }
      }
      return benefits
    }
  }

  companion object {

    /**
     * A single parser instance is shared. It holds no state of its own, since each parse call
     * builds a fresh PlanBenefitsTags.
     */
    val parser = PlanBenefitsParser()
  }

  /**
   * Labels the output PlanBenefitsTagsData and prints last7Days under the name l7d.
   */
  override fun toString(): String {
    return "PlanBenefitsTagsData(yearly=$yearly, monthly=$monthly, advertising=$advertising, channels=$channels, mediaset=$mediaset, premiumChannels=$premiumChannels, startover=$startover, l7d=$last7Days, recordingHours=$recordingHours, recordingDays=$recordingDays, channelOrdering=$channelOrdering, chromecast=$chromecast, devices=$devices, streams=$streams, extraPlan=$extraPlan, laligahypermotion=$laligaHypermotion, customDescription=$customDescription)"
  }

  override fun hashCode(): Int {
    // Hashes the same seventeen fields that equals compares, with booleans as 1 or 0 and a null
    // customDescription as 0, folded with the 31 multiplier.
    var result = if (yearly) 1 else 0
    result = 31 * result + (if (monthly) 1 else 0)
    result = 31 * result + (if (advertising) 1 else 0)
    result = 31 * result + channels.hashCode()
    result = 31 * result + (if (mediaset) 1 else 0)
    result = 31 * result + (if (premiumChannels) 1 else 0)
    result = 31 * result + (if (startover) 1 else 0)
    result = 31 * result + (if (last7Days) 1 else 0)
    result = 31 * result + recordingHours.hashCode()
    result = 31 * result + recordingDays.hashCode()
    result = 31 * result + (if (channelOrdering) 1 else 0)
    result = 31 * result + (if (chromecast) 1 else 0)
    result = 31 * result + devices.hashCode()
    result = 31 * result + streams.hashCode()
    result = 31 * result + extraPlan.hashCode()
    result = 31 * result + (if (laligaHypermotion) 1 else 0)
    result = 31 * result + (customDescription?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlanBenefitsTags) return false
    if (yearly != other.yearly) return false
    if (monthly != other.monthly) return false
    if (advertising != other.advertising) return false
    if (channels != other.channels) return false
    if (mediaset != other.mediaset) return false
    if (premiumChannels != other.premiumChannels) return false
    if (startover != other.startover) return false
    if (last7Days != other.last7Days) return false
    if (recordingHours != other.recordingHours) return false
    if (recordingDays != other.recordingDays) return false
    if (channelOrdering != other.channelOrdering) return false
    if (chromecast != other.chromecast) return false
    if (devices != other.devices) return false
    if (streams != other.streams) return false
    if (extraPlan != other.extraPlan) return false
    if (laligaHypermotion != other.laligaHypermotion) return false
    if (customDescription != other.customDescription) return false
    return true
  }
}
