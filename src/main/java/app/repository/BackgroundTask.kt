/*
 * Runs one of several unrelated background jobs chosen by kind, casting target and payload to
 * whatever that job needs. Kind 0 stores an anonymous id. Kind 1 loads a carrier's main and card
 * background images. Kind 2 hands channels to the dial view model's channel manager and returns
 * them. Kind 3 calls MigrationHelper's deleteRecursively on a file with a callback. Any other kind
 * finds or creates a TV-provider preview channel for a recommendation row and returns a (channel
 * id, row) pair. Every other kind returns Unit.
 */
package app.repository

import android.content.ContentUris
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.TvContractCompat
import app.carrier.CarrierImageSource
import app.dial.DialViewModel
import app.image.ImageRequest
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.R
import com.milevo.tvapp.view.splash.MigrationHelper
import com.milevo.tvapp.work.UpdateRecommendationsChannelWork
import java.io.File
import java.util.concurrent.Callable

/**
 * target and payload must match the kind, or the casts throw ClassCastException inside call.
 */
class BackgroundTask(val target: Any?, val payload: Any?, val kind: Int) : Callable<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? = when (kind) {
            0 -> {
                val userRepository = target as UserRepositoryImpl
                val anonymousId = payload as String
                userRepository.keyValuePairStorage.putString("user_anonymous_id", anonymousId)
                Unit
            }
            1 -> {
                val carrier = target as Carrier
                val carrierImageSource = payload as CarrierImageSource
                // Nothing is loaded when the carrier's backgrounds are null.
                carrier.backgrounds?.let {
                    carrierImageSource.imageLoader.loadCatching(ImageRequest.fromUrl(it.mainBackgroundImageUrl))
                    carrierImageSource.imageLoader.loadCatching(ImageRequest.fromUrl(it.cardBackgroundImageUrl))
                }
                Unit
            }
            2 -> {
                val dialViewModel = target as DialViewModel
                val channels = payload as List<ChannelListItem>
                dialViewModel.playbackManager.channelManager.updateChannelList(channels)
                channels
            }
            3 -> {
                val fileOrDirectory = target as File
                val callback = payload as ((File) -> Boolean)?
                with(MigrationHelper) { fileOrDirectory.deleteRecursively(callback) }
                Unit
            }
            else -> {
                val updateRecommendationsChannelWork = target as UpdateRecommendationsChannelWork
                val recommendationRow = payload as UpdateRecommendationsChannelWork.RecommendationRow
                val title = recommendationRow.tag
                val contentResolver = updateRecommendationsChannelWork.context.contentResolver
                val queryAllChannelsUri = TvContractCompat.Channels.CONTENT_URI
                val projection = arrayOf("_id", "display_name")
                val query = contentResolver.query(queryAllChannelsUri, projection, null, null, null)
                // Stays -1 when no channel's display name equals the row tag, and -1 is the
                // not-found marker checked below.
                var channelId = -1L
                // Look for an existing channel with the row's title
                val channelId2 = query.use {
                    // A null cursor or one with no rows yields -1 without scanning.
                    if (query != null && query.moveToFirst()) {
                        while (true) {
                            val channel = androidx.tvprovider.media.tv.Channel.fromCursor(query)
                            // The first match wins, so any later channel with the same title is
                            // ignored.
                            if (channel.displayName == title) {
                                channelId = channel.id
                                query.close()
                                break
                            }
                            // If moveToNext returns false, the last row has been checked with no
                            // match.
                            if (!query.moveToNext()) {
                                query.close()
                                break
                            }
                        }
                        channelId
                    } else {
                        -1L
                    }
                }
                // A new channel is inserted only when none matched; otherwise the existing id is
                // reused.
                val channel2 =
                    if (channelId2 == -1L) {
                        val deepLinkScheme = "${updateRecommendationsChannelWork.stringProvider.getString(
                                R.string.deepLinkScheme)}://${updateRecommendationsChannelWork.stringProvider
                                .getString(R.string.authorities)}"
                        val appLinkIntentUri = Uri.parse(deepLinkScheme)
                        val channel = androidx.tvprovider.media.tv.Channel.Builder()
                            .setType("TYPE_PREVIEW")
                            .setAppLinkIntentUri(appLinkIntentUri)
                            .setDisplayName(title)
                            .build()
                        val channelUri =
                            updateRecommendationsChannelWork.context.contentResolver
                                .insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues())
                        // When insert returns null the result is -1, and no browsable request or
                        // logo store happens.
                        if (channelUri != null) {
                            val addedChannelId = ContentUris.parseId(channelUri)
                            // The channel is asked to be made browsable only for the default row,
                            // and only when that row has recommendations.
                            if (recommendationRow.isDefault && recommendationRow.recommendations
                                    .isNotEmpty()
                            ) {
                                TvContractCompat.requestChannelBrowsable(
                                    updateRecommendationsChannelWork.context, addedChannelId)
                            }
                            val context = updateRecommendationsChannelWork.context
                            // default_icon must resolve to a BitmapDrawable, or the cast below
                            // throws.
                            val drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.default_icon)
                            ChannelLogoUtils.storeChannelLogo(
                                context, addedChannelId, (drawable as BitmapDrawable).bitmap)
                            addedChannelId
                        } else {
                            -1L
                        }
                    } else {
                        channelId2
                    }
                // Pairs the found or new channel id, or -1, with its row so callers can tell which
                // row it belongs to.
                Pair(channel2, recommendationRow)
            }
        }
}
