/*
 * Closed set of image origins: URL, file path or drawable resource id.
 */
package app.image

sealed class ImageSource {
    data class UrlSource(val url: String) : ImageSource()
    data class FileSource(val path: String) : ImageSource()
    data class DrawableIdSource(val drawableId: Int) : ImageSource()
}
