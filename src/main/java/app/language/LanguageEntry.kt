package app.language

import l1.c0_2

abstract class LanguageEntry {
    abstract val language: String?
    abstract val content: c0_2?
    var primary: Boolean = false
}
