package worker

import android.net.Uri
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import com.milevo.tvapp.R
import com.milevo.tvapp.work.UpdateRecommendationsChannelWork
import io.reactivex.rxjava3.functions.Action

/**
 * Writes a recommendation row into its home-screen channel: the channel's earlier programs are
 * removed, then each recommendation becomes a preview program that opens its event in the app.
 */
class DeferredAction(
    private val work: UpdateRecommendationsChannelWork,
    private val channelId: Long,
    private val row: UpdateRecommendationsChannelWork.RecommendationRow
) : Action {
    override fun run() {
        // -1 means the channel was neither found nor added.
        if (channelId == -1L) return
        val contentResolver = work.context.contentResolver
        contentResolver.delete(TvContractCompat.buildPreviewProgramsUriForChannel(channelId), null, null)
        val appLink = "${work.stringProvider.getString(R.string.deepLinkScheme)}://" +
            work.stringProvider.getString(R.string.authorities)
        row.recommendations.forEach { recommendation ->
            // A recommendation without an event opens the app; one with an event plays it.
            val intentUri = recommendation.eventId?.let { "$appLink/vod/$it" } ?: appLink
            val program = PreviewProgram.Builder()
                .setChannelId(channelId)
                .setType(TvContractCompat.PreviewPrograms.TYPE_EVENT)
                .setTitle(recommendation.title)
                .setDescription(recommendation.description)
                .setPosterArtUri(recommendation.image?.let { Uri.parse(it) })
                .setIntentUri(Uri.parse(intentUri))
                .setInternalProviderId(recommendation.id)
                .build()
            contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues())
        }
    }
}
