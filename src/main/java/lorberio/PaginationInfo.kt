/*
 * Derives the page count and total count from a channel list, at ten channels per page with a
 * minimum of one page.
 */
package lorberio

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.PaginationInfoProvider
import kotlin.math.ceil

internal class PaginationInfo(channels: List<out Channel?>?) : PaginationInfoProvider {

  private val channelCount: Int
  override val pageCount: Int

  init {
    this.channelCount = channels!!.size
    // ten channels per page
    this.pageCount = if (channelCount > 10) {
      // E.g. 21 channels give ceil(2.1) = 3 pages.
      ceil(channelCount / 10.0).toInt()
    } else 1
  }

  override val totalCount: Int get() = channelCount

  fun getLabel(): String = ""
}
