package app.core

import com.milevo.android.data.entity.media.MediaCategoryEntity
import io.reactivex.rxjava3.functions.Action

/** Enables the CDN sync source once the CDN has answered with its categories. */
class ConsentCallable(
    private val source: CdnSyncSource,
    private val response: List<MediaCategoryEntity>,
) : Action {
    override fun run() {
        source.enabled = response.isNotEmpty()
    }
}
