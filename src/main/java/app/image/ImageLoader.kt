/*
 * Contract for loading an ImageRequest into a view, into Drawable callbacks, or as a blocking call
 * that may throw.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.util.concurrent.ExecutionException

interface ImageLoader {

    fun load(request: ImageRequest, imageView: ImageView)
    fun loadAsDrawable(request: ImageRequest, onSuccess: (Drawable) -> Unit, onError: (Drawable?) -> Unit)
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadCatching(request: ImageRequest)

    val placeholder: Drawable?
}
