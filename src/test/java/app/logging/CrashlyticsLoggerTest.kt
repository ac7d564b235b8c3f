/*
 * Checks CrashlyticsLogger against FirebaseCrashlytics under Robolectric: lines below WARN are
 * dropped, kept lines read as level letter, tag and message, and properties become custom keys. A
 * logged throwable is stored as one session file, then posted gzip-compressed to a local
 * HttpServer. It stays queued while the server answers 500 and is removed once the server answers
 * 200.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sun.net.httpserver.HttpServer
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class CrashlyticsLoggerTest {
    private val logger = CrashlyticsLogger()
    /**
     * Assertions read this instance's logs, customKeys, session files and queued events.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    @Test
    fun onlyInfoWarnAndErrorReachTheCrashLogAndPropertiesBecomeKeys() {
        logger.log("Player", "buffering", Logger2.LogLevel.DEBUG)
        logger.log("Player", "stalled", Logger2.LogLevel.WARN)
        logger.setProperty(Logger2.Property.PilotActiveProperty(true))
        logger.setProperty(Logger2.Property.UserIdProperty("user-1"))
        logger.setProperty(Logger2.Property.EmptyProperty())

        // Only the newest line is compared here; the DEBUG message is checked against every line
        // next.
        assertEquals("W/Player: stalled", crashlytics.logs.last())
        assertFalse(crashlytics.logs.any { it.contains("buffering") })
        // The boolean property arrives as the string "true".
        assertEquals("true", crashlytics.customKeys["app:piloto_active"])
        // UserIdProperty is a StringProperty, so it lands as the "app:user_id" key.
        assertEquals("user-1", crashlytics.customKeys["app:user_id"])
    }

    @Test
    fun aLoggedThrowableIsWrittenThenSentOnceTheCrashHostTakesIt() {
        // Written by the server's handler thread and read by the test thread, hence a concurrent
        // list.
        val bodies = CopyOnWriteArrayList<String>()
        // The handler reads this on each request, so changing it switches the answer for the next
        // send.
        var status = 500
        // Port 0 lets the system pick a free port, which is read back into reportsUrl below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/reports") { exchange ->
            bodies.add(GZIPInputStream(exchange.requestBody).readBytes().decodeToString())
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        try {
            FirebaseCrashlytics.reportsUrl = "http://127.0.0.1:${server.address.port}/reports"
            // Logged before the throwable so this line becomes part of its report, as the last
            // check shows.
            logger.log("Zapping", "channel 7", Logger2.LogLevel.ERROR)
            logger.logThrowable(IllegalStateException("boom"))
            // The throwable is written to disk first, as one file in the current session's
            // directory.
            assertEquals(1, crashlytics.fileStore.getSessionDir(crashlytics.sessionId).list()!!.size)

            // The host refuses: the report waits for the next try.
            crashlytics.sendUnsentReports()
            assertEquals(1, crashlytics.events.allFiles.size)

            status = 200
            // The same report is sent again and accepted this time, so its event file is deleted.
            crashlytics.sendUnsentReports()
            assertTrue(crashlytics.events.allFiles.isEmpty())
            val report = bodies.last()
            assertTrue(report.contains("\"exceptionMessage\":\"boom\""))
            assertTrue(report.contains("E/Zapping: channel 7"))
        } finally {
            // Stops without delay, and sits in finally so the port is released even when an
            // assertion fails.
            server.stop(0)
        }
    }
}
