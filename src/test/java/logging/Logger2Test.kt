/*
 * Checks that every Logger2 convenience call ends in the one log or logThrowable implementation,
 * and that a trace is turned into a property. A fake Logger2 appends formatted lines and received
 * properties to two lists, and each test compares those lists.
 */
package logging

import org.junit.Assert.assertEquals
import org.junit.Test

class Logger2Test {

    private val lines = mutableListOf<String>()
    private val properties = mutableListOf<Logger2.Property>()

    private val logger: Logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) { properties += property }
        override fun log(tag: String, message: String, level: Logger2.LogLevel) { lines += "$level/$tag: $message" }
        override fun logThrowable(t: Throwable) { lines += "throwable: ${t.message}" }
    }

    @Test
    fun everyNameOfTheCallsReachesTheOneLog() {
        // The "DEBUG/Player" entry expected below shows that log2 logs at DEBUG level.
        logger.log2("Player", "stalled")
        logger.logError("Epg", "no events")
        Logger2.log(logger, "Splash", "routed", null)
        // With a null logger the message is dropped, so five calls yield only four expected lines.
        Logger2.log(null, "Splash", "dropped", null)
        logger.logException(IllegalStateException("boom"))

        assertEquals(
            listOf("DEBUG/Player: stalled", "ERROR/Epg: no events", "DEBUG/Splash: routed", "throwable: boom"),
            lines
        )
    }

    @Test
    fun theBannerTraceIsKeptAsThePilotoProperty() {
        logger.track(Logger2.Trace.PilotoVisibility(true))

        // single() fails the test unless track set exactly one property.
        val property = properties.single() as Logger2.Property.BooleanProperty
        assertEquals("app:piloto_active" to true, property.key to property.value)
    }
}
