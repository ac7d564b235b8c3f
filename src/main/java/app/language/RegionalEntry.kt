/*
 * Language entry with a non-null language code and an optional track group, setting the inherited
 * primary flag at construction.
 */
package app.language

import androidx.media3.common.TrackGroup

class RegionalEntry(name: String?, override val language: String, override val content: TrackGroup?, primary: Boolean): LanguageEntry() {
    init {
        this.primary = primary
    }
}
