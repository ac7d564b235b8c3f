package app.language

import l1.c0_2

class LocalizedEntry(name: String?, override val language: String, override val content: c0_2?, primary: Boolean): LanguageEntry() {
    /**
     * The constructor argument is copied into the inherited mutable property.
     */
    init {
        this.primary = primary
    }
}
