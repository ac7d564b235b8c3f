package app.listeners

/** The amount of a store price text, as app.guide2.parsePrice reads it ("4,99 €" gives 4.99). */
fun String.parsePrice(): Double? = app.guide2.parsePrice(this)
