/*
 * Loads images with Glide in three ways: into an ImageView, as a Drawable passed to callbacks, or
 * as a blocking download into the disk cache. Each path first drops a request whose URL source is
 * empty or blank, logging a warning. It then turns the request's source into a Glide model and
 * applies the placeholder, error and size options. Relative URLs get the configured base URL
 * prepended, and Drawable targets stay in pendingCallbacks until Glide reports them done.
 */
package app.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.milevo.tvapp.R
import app.image.BaseUrlProvider.BaseUrlOption
import java.util.concurrent.ExecutionException
import logging.Logger
import logging.Logger2

class GlideImageLoader(private val context: Context, private val baseUrlProvider: BaseUrlProvider, private val logger: Logger) : ImageLoader {

    override val placeholder: Drawable? = ContextCompat.getDrawable(context, R.color.placeholder)

    override fun load(request: ImageRequest, imageView: ImageView) {
        if (!request.isSourceValid) {
            logger.log(TAG, "load(): invalid source image skipping: ${request.source}", Logger2.LogLevel.WARN)
            return
        }
        Glide.with(imageView)
            .load(request.resolveModel())
            .applyRequestOptions(request)
            .apply { //apply storage url as error request if present
                // The cache key becomes a fallback load that runs when the main load fails; a
                // relative key is prefixed like a relative source, e.g. base "B/" and key "a.png"
                // give "B/a.png", while with DefaultUrl the key is used as is.
                var storageUrl = request.cacheKey
                if (!storageUrl.isNullOrEmpty()) {
                    val errorRequests = Glide.with(imageView)
                    if (!(storageUrl.startsWith("http") || storageUrl.startsWith("https"))) {
                        storageUrl = when (val baseUrl = baseUrlProvider.resolveBaseUrl()) {
                            is BaseUrlOption.DefaultUrl -> storageUrl
                            is BaseUrlOption.TVUpBaseUrl -> baseUrl.url + storageUrl
                        }
                    }
                    error(errorRequests.load(storageUrl))
                }
            }
            .into(imageView)
    }

    override fun loadAsDrawable(request: ImageRequest, onSuccess: (Drawable) -> Unit, onError: (Drawable?) -> Unit) {
        if (!request.isSourceValid) {
            logger.log(TAG, "loadAsDrawable(): invalid source image skipping: ${request.source}", Logger2.LogLevel.WARN)
            return
        }
        with(Glide.with(context).asDrawable()) {
            load(request.resolveModel())
            applyRequestOptions(request)
            // The target is held in pendingCallbacks from here until Glide reports it ready,
            // failed or cleared.
            ResourceCallback(onSuccess, onError).also { pendingCallbacks.add(it) }.let { into(it) }
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun loadCatching(request: ImageRequest) {
        if (!request.isSourceValid) {
            logger.log(TAG, "loadCatching(): invalid source image skipping: ${request.source}", Logger2.LogLevel.WARN)
            return
        }
        // DATA keeps the fetched source bytes in the disk cache, so later loads of the same model
        // can be served without downloading.
        with(Glide.with(context).downloadOnly() //File forces caching
            .diskCacheStrategy(DiskCacheStrategy.DATA)) {
            load(request.resolveModel())
            applyRequestOptions(request)
            // Blocks the calling thread until the download ends; nothing is returned, a failure
            // surfaces as ExecutionException and an interrupt as InterruptedException.
            submit().get()
        }
    }

    private val pendingCallbacks: MutableSet<ResourceCallback<*>> = mutableSetOf()

    /**
     * A URL starting with "http" is used unchanged, other URLs get the base URL prepended when one
     * is configured, a drawable source becomes its resource id, and a file source maps to null.
     */
    private fun ImageRequest.resolveModel(): Any? { //on null nothing is loaded
        return when (val source = source) {
            is ImageSource.UrlSource -> if (source.url.startsWith("http") || source.url.startsWith("https")) {
                source.url //full qualified url
            } else {
                baseUrlProvider.resolveBaseUrl().let { baseUrl ->
                    when (baseUrl) {
                        is BaseUrlOption.DefaultUrl -> source.url
                        is BaseUrlOption.TVUpBaseUrl -> baseUrl.url + source.url
                    }
                }
            }
            is ImageSource.DrawableIdSource -> source.drawableId
            is ImageSource.FileSource -> null
        }
    }

    /**
     * Only URL sources are checked; isBlank is also true for an empty string, so a URL passes only
     * with at least one non-whitespace character, and other source types always pass.
     */
    private val ImageRequest.isSourceValid: Boolean get() {
        val source = this.source
        return if (source is ImageSource.UrlSource) source.url.isNotEmpty() && !source.url.isBlank() else true
    }

    /**
     * Each Glide outcome removes this target from pendingCallbacks, and ready or failed loads also
     * invoke the matching callback.
     */
    private inner class ResourceCallback<T>(val onResource: (T) -> Unit, val onError: (Drawable?) -> Unit) : CustomTarget<T>() {
        override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
            onResource(resource)
            pendingCallbacks.remove(this)
        }
        override fun onLoadCleared(placeholder: Drawable?) {
            pendingCallbacks.remove(this)
        }
        override fun onLoadFailed(errorDrawable: Drawable?) {
            this.onError(errorDrawable)
            pendingCallbacks.remove(this)
        }    }

    @SuppressLint("CheckResult") //result is used through side effects on the builder
    private fun <T> RequestBuilder<T>.applyRequestOptions(request: ImageRequest): RequestBuilder<T> = this.apply {
        //apply styling params
        request.placeholder?.let { placeholder(it) }
        // error(it) returns the builder, which is never null, so the error drawable is used only
        // when errorId is null.
        request.errorId?.let { error(it) } ?: request.errorDrawable?.let { err -> error(err) }
        // The original-size transformation is added only when the request lists Size2.Original.
        if (request.transformations.contains(ImageRequest.Size2.Original)) {
            optionalTransform(OriginalSizeTransformation(context))
        }
    }
    /**
     * With isRequired false the builder comes back unchanged; the only call here uses the default
     * true.
     */
    private inline fun <T> RequestBuilder<T>.optionalTransform(transform: Transformation<Bitmap>, isRequired: Boolean = true): RequestBuilder<T> = if(isRequired) transform(transform) else this


    private companion object {
        const val TAG = "GlideImageLoader"
    }
}
