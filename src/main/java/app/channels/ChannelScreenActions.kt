/*
 * Contract for the actions behind a channel screen: choosing a service, resolving which access and
 * playback a channel gets, starting playback and loading sponsored ad URLs. Sponsored work uses
 * two sealed hierarchies. A SponsoredTarget is what isSponsored checks. A SponsoredLoader carries
 * the callbacks that receive the loaded ad URL or the load error.
 */
package app.channels

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService

interface ChannelScreenActions {

  val currentService: ChannelService?
  val sessionToken: String?
  val isZapping: Boolean

  fun release()
  fun setFullscreen(state: Boolean)
  fun setSectionTag(tag: String?)

  fun isSponsored(source: SponsoredTarget): Boolean
  fun loadSponsored(loader: SponsoredLoader)

  fun selectService(service: ChannelService)
  fun refresh()
  fun attachFragment(fragment: Fragment)

  fun resolveAccess(service: ChannelService, sessionToken: String?, external: Boolean): ChannelAccessType
  fun resolvePlayback(channel: Channel, accessType: ChannelAccessType?): Int
  fun startPlayback(activity: Activity)

  fun buildParams(context: Context, width: Int, height: Int, fps: Int): Map<String, String>

  sealed class SponsoredTarget {
    data class SponsoredSectionTarget(val tag: String) : SponsoredTarget() {

      override fun toString(): String {
        return "SponsoredSection(tag=$tag)"
      }
    }

    // isUserZapping defaults to false when the caller leaves it out.
    data class SponsoredChannelTarget(
      val service: ChannelService, val channel: Channel,
      val isUserZapping: Boolean = false
    ) : SponsoredTarget() {

      override fun toString(): String {
        return "SponsoredChannelService(service=$service, channel=$channel, isUserZapping=$isUserZapping)"
      }
    }
  }

  /**
   * The callbacks are declared on the base class, so a caller can invoke onAdUrlLoaded or
   * onAdUrlLoadError on any loader without matching its subtype. Each subclass overrides them with
   * its own constructor values.
   */
  sealed class SponsoredLoader(
    open val onAdUrlLoaded: (adUrl: String?) -> Unit,
    open val onAdUrlLoadError: (throwable: Throwable?) -> Unit,
  ) {
    data class SponsoredSectionLoader(val sectionTag: String,
      override val onAdUrlLoaded: (adUrl: String?) -> Unit,
      override val onAdUrlLoadError: (throwable: Throwable?) -> Unit,
    ) : SponsoredLoader(onAdUrlLoaded, onAdUrlLoadError) {

      override fun toString(): String {
        return "SponsoredSection(sectionTag=$sectionTag, onAdUrlLoaded=$onAdUrlLoaded, onAdUrlLoadError=$onAdUrlLoadError)"
      }
    }

    data class SponsoredChannelLoader(val service: ChannelService, val channel: Channel,
      override val onAdUrlLoaded: (adUrl: String?) -> Unit,
      override val onAdUrlLoadError: (throwable: Throwable?) -> Unit,
    ) : SponsoredLoader(onAdUrlLoaded, onAdUrlLoadError) {

      override fun toString(): String {
        return "SponsoredChannelService(service=$service, channel=$channel, onAdUrlLoaded=$onAdUrlLoaded, onAdUrlLoadError=$onAdUrlLoadError)"
      }
    }
  }

  enum class SponsoredKind {
    SponsoredSection,
  }

  /**
   * resolveAccess returns one of these values, with NONE alongside the four named access kinds.
   */
  enum class ChannelAccessType {
    BVOD_U7D,
    BVOD_NPVR,
    BVOD_RESTART,
    FVOD_VOD,
    NONE,
  }
}
