/*
 * Language entry with a non-null language code and an optional track group, copying the given
 * primary flag into the inherited field.
 */
package app.language

import androidx.media3.common.TrackGroup

class LocalizedEntry(name: String?, override val language: String, override val content: TrackGroup?, primary: Boolean): LanguageEntry() {
    init {
        this.primary = primary
    }
}
