package app.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Keeps the decoded bitmap at its own size: applied in place of Glide's default fit to the target
 * view, for requests that ask for [ImageRequest.Size2.Original].
 */
class OriginalSizeTransformation(context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap = toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is OriginalSizeTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "app.image.OriginalSizeTransformation"
        val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
