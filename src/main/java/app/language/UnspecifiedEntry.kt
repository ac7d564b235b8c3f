/*
 * Language entry with no track group, so content is always null; language may be null and primary
 * is set at construction.
 */
package app.language

import androidx.media3.common.TrackGroup

class UnspecifiedEntry(primary: Boolean, override val language: String?): LanguageEntry() {
    override val content: TrackGroup? = null
    init {
        this.primary = primary
    }
}
