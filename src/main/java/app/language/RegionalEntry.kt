package app.language

import l1.c0_2

class RegionalEntry(name: String?, override val language: String, override val content: c0_2?, primary: Boolean): LanguageEntry() {
    /**
     * Copies the constructor flag into the inherited mutable property.
     */
    init {
        this.primary = primary
    }
}
