package app.epg

object IdentityListMapper : wh.e<List<Any?>, List<Any?>> {
    override fun apply(channels: List<Any?>): List<Any?> {
        // Returns the same list instance, so no copy is made.
        return channels
    }
}
