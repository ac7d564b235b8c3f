package app.language

import l1.c0_2

class UnspecifiedEntry(primary: Boolean, override val language: String?): LanguageEntry() {
    /**
     * Never carries content; only the language and primary flag are given.
     */
    override val content: c0_2? = null
    init {
        this.primary = primary
    }
}
