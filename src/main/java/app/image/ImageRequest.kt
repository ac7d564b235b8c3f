/*
 * Describes one image load: its source, an optional placeholder, error drawable or id, cache key,
 * and a set of size transformations.
 */
package app.image

import android.graphics.drawable.Drawable

/**
 * Represents a request to load an image.
 */
class ImageRequest(
    val source: ImageSource,
    val placeholder: Drawable? = null,
    val errorId: Int? = null,
    val errorDrawable: Drawable? = null,
    val cacheKey: String? = null,
    val transformations: Set<Size2> = emptySet()
) {
    /**
     * Resize is a data class, so two Resize values with equal width and height count once in the
     * set.
     */
    sealed class Size2 {
        object Original : Size2()
        data class Resize(val width: Int, val height: Int) : Size2()
    }

    companion object Factory {
        /**
         * Gives a URL request with every other option left empty.
         */
        fun fromUrl(url: String): ImageRequest {
            val transformations = LinkedHashSet<Size2>()
            return ImageRequest(ImageSource.UrlSource(url), null, null, null, null, transformations.toSet())
        }
    }
}
