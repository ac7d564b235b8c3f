/*
 * Base for a selectable track language: a language code, an optional track group and a primary
 * flag.
 */
package app.language

import androidx.media3.common.TrackGroup

abstract class LanguageEntry {
    abstract val language: String?
    abstract val content: TrackGroup?
    var primary: Boolean = false
}
