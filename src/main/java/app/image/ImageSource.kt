package app.image

/**
 * A request reads its image from exactly one of these sources.
 */
sealed class ImageSource {
    data class Url(val url: String) : ImageSource()
    data class File(val path: String) : ImageSource()
    data class DrawableId(val drawableId: Int) : ImageSource()
}
