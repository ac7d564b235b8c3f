/*
 * Collects small helpers: okio sink and source factories for streams, files and sockets; readers
 * that parse JVM system properties with defaults and range checks; a reflective check against the
 * coroutines library's closed-segment marker; and Android attribute id arrays. The property
 * readers form one chain. The typed wrappers call getSystemPropertyLongInRange, which calls
 * readSystemProperty. An absent or denied property falls back to the default, while a present but
 * malformed or out-of-range value throws. The file-level suppression lets the code refer to
 * Segment, an internal type of the coroutines library.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package io.sockets

import com.milevo.tvapp.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.Socket
import kotlinx.coroutines.internal.Segment
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

/**
 * Each call wraps the sink in a new buffer, and bytes stay there until it is flushed or closed, so
 * callers must flush before expecting them at the underlying sink.
 */
fun Sink.toBufferedSink(): BufferedSink = buffer()

fun Source.toBufferedSource(): BufferedSource = buffer()

/** The marker that kotlinx.coroutines' segment lists keep in place of a closed segment. */
private val CLOSED: Any? = Class.forName("kotlinx.coroutines.internal.ConcurrentLinkedListKt")
    .getDeclaredField("CLOSED").apply { isAccessible = true }.get(null)

/**
 * Unwraps a slot read from a segment list: the closed marker means no segment is present and
 * raises IllegalStateException.
 */
internal fun asSegment(`value`: Any?): Segment<*> {
    if (`value` === CLOSED) {
        throw IllegalStateException("Does not contain segment".toString())
    } else {
        // Any value other than the marker must already be a Segment, or the cast throws
        // ClassCastException.
        return `value` as Segment<*>
    }
}

/**
 * True only when the error has a cause and its message contains the getsockname failure text; a
 * null message counts as false, so other AssertionErrors are left to the caller.
 */
fun isGetsockNameError(e: AssertionError): Boolean {
    return e.cause != null && (e.message?.contains("getsockname failed") ?: false)
}

/**
 * The returned sink writes straight to the stream without buffering, and closing it closes the
 * stream.
 */
fun outputStreamSink(out: OutputStream): Sink {
    return out.sink()
}

fun socketSink(socket: Socket): Sink {
    // One socket timeout serves both the stream sink and the wrapping sink.
    return socket.sink()
}

/**
 * Opens the file for writing from its start, replacing existing contents, and throws
 * FileNotFoundException if it cannot be opened; the sink then owns the stream and must be closed
 * to release it.
 */
fun fileSink(file: File): Sink {
    return outputStreamSink(FileOutputStream(file))
}

/**
 * Closing the returned source closes the socket's input stream, which for a java.net.Socket also
 * closes the socket itself.
 */
fun socketSource(socket: Socket): Source {
    return socket.source()
}

/** Returns the system property `name`, or `defaultValue` if no such property is defined. */
fun getSystemPropertyLongInRange(name: String, defaultValue: Long, min: Long, max: Long): Long {
    // Absent and unreadable properties both arrive as null and select the default without any
    // range check, so a default outside min..max is returned as is.
    val rawValue = readSystemProperty(name)
    val returnValue: Long
    if (rawValue != null) {
        // Only a plain decimal integer parses, and text such as "12k" or "1.5" yields null, which
        // the next line turns into an exception. Example with min 1 and max 10: "4" returns 4, "0"
        // fails the range check and "abc" fails here.
        val value = rawValue.toLongOrNull()
        value ?: throw IllegalStateException("System property '$name' has unrecognized value '$rawValue'")
        returnValue = value
        // Both ends of the range are inclusive, so min and max themselves are accepted.
        if (returnValue !in min..max) {
            throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$returnValue'")
        }
    } else {
        returnValue = defaultValue
    }
    return returnValue
}

/**
 * A SecurityManager may forbid the read; that case is treated like an absent property, so callers
 * fall back to their default instead of failing.
 */
fun readSystemProperty(name: String): String? {
    return try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        // We are not allowed to use this system property.
        null
    }
}

/**
 * Widening to Long and narrowing back is lossless, because any accepted value lies between min and
 * max, which are Ints. With the default min of 1, zero and negative values throw.
 */
fun getSystemPropertyInt(name: String, defaultValue: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
    return getSystemPropertyLongInRange(
            name,
            defaultValue.toLong(),
            min.toLong(),
            max.toLong()
    ).toInt()
}

/**
 * The fixed range 1..Long.MAX_VALUE makes any set value of zero or below throw
 * IllegalStateException.
 */
fun getSystemPropertyLong(name: String, defaultValue: Long): Long {
    return getSystemPropertyLongInRange(name, defaultValue, 1L, Long.MAX_VALUE)
}

/**
 * Returns the boolean value of the system property `name`, or `defaultValue` if the
 * system property is not defined.
 */
fun getSystemPropertyBoolean(
    name: String,
    defaultValue: Boolean
): Boolean = readSystemProperty(name)?.toBoolean() ?: defaultValue

/**
 * The lambda runs once at initialization and returns the array. Positions matter, since
 * obtainStyledAttributes returns values indexed by their place in the array it is given.
 */
val resizeModeAttrs: IntArray = {
    intArrayOf(
            R.attr.resize_mode
    )
}()

/**
 * Ids are in name order, and each value is read by its position in this array.
 */
val timeBarAttrs: IntArray = {
    intArrayOf(
            R.attr.ad_marker_color,
            R.attr.ad_marker_width,
            R.attr.bar_gravity,
            R.attr.bar_height,
            R.attr.buffered_color,
            R.attr.played_ad_marker_color,
            R.attr.played_color,
            R.attr.scrubber_color,
            R.attr.scrubber_disabled_size,
            R.attr.scrubber_dragged_size,
            R.attr.scrubber_drawable,
            R.attr.scrubber_enabled_size,
            R.attr.touch_target_height,
            R.attr.unplayed_color
    )
}()

/**
 * Shares many ids with timeBarAttrs, but each array has its own positions, so an index valid for
 * one does not carry over to the other.
 */
val playerControlViewAttrs: IntArray = {
    intArrayOf(
            R.attr.ad_marker_color,
            R.attr.ad_marker_width,
            R.attr.animation_enabled,
            R.attr.bar_gravity,
            R.attr.bar_height,
            R.attr.buffered_color,
            R.attr.controller_layout_id,
            R.attr.fastforward_icon,
            R.attr.fullscreen_enter_icon,
            R.attr.fullscreen_exit_icon,
            R.attr.next_icon,
            R.attr.pause_icon,
            R.attr.play_icon,
            R.attr.played_ad_marker_color,
            R.attr.played_color,
            R.attr.previous_icon,
            R.attr.repeat_all_icon,
            R.attr.repeat_off_icon,
            R.attr.repeat_one_icon,
            R.attr.repeat_toggle_modes,
            R.attr.rewind_icon,
            R.attr.scrubber_color,
            R.attr.scrubber_disabled_size,
            R.attr.scrubber_dragged_size,
            R.attr.scrubber_drawable,
            R.attr.scrubber_enabled_size,
            R.attr.show_fastforward_button,
            R.attr.show_next_button,
            R.attr.show_previous_button,
            R.attr.show_rewind_button,
            R.attr.show_shuffle_button,
            R.attr.show_subtitle_button,
            R.attr.show_timeout,
            R.attr.show_vr_button,
            R.attr.shuffle_off_icon,
            R.attr.shuffle_on_icon,
            R.attr.subtitle_off_icon,
            R.attr.subtitle_on_icon,
            R.attr.time_bar_min_update_interval,
            R.attr.touch_target_height,
            R.attr.unplayed_color,
            R.attr.vr_icon
    )
}()

/**
 * Merges control ids with view-level ones. Here resize_mode sits at index 28, while in
 * resizeModeAttrs it is at index 0, so indices must come from the array actually passed.
 */
val playerViewAttrs: IntArray = {
    intArrayOf(
            R.attr.ad_marker_color,
            R.attr.ad_marker_width,
            R.attr.animation_enabled,
            R.attr.artwork_display_mode,
            R.attr.auto_show,
            R.attr.bar_gravity,
            R.attr.bar_height,
            R.attr.buffered_color,
            R.attr.controller_layout_id,
            R.attr.default_artwork,
            R.attr.fastforward_icon,
            R.attr.fullscreen_enter_icon,
            R.attr.fullscreen_exit_icon,
            R.attr.hide_during_ads,
            R.attr.hide_on_touch,
            R.attr.image_display_mode,
            R.attr.keep_content_on_player_reset,
            R.attr.next_icon,
            R.attr.pause_icon,
            R.attr.play_icon,
            R.attr.played_ad_marker_color,
            R.attr.played_color,
            R.attr.player_layout_id,
            R.attr.previous_icon,
            R.attr.repeat_all_icon,
            R.attr.repeat_off_icon,
            R.attr.repeat_one_icon,
            R.attr.repeat_toggle_modes,
            R.attr.resize_mode,
            R.attr.rewind_icon,
            R.attr.scrubber_color,
            R.attr.scrubber_disabled_size,
            R.attr.scrubber_dragged_size,
            R.attr.scrubber_drawable,
            R.attr.scrubber_enabled_size,
            R.attr.show_buffering,
            R.attr.show_shuffle_button,
            R.attr.show_subtitle_button,
            R.attr.show_timeout,
            R.attr.show_vr_button,
            R.attr.shuffle_off_icon,
            R.attr.shuffle_on_icon,
            R.attr.shutter_background_color,
            R.attr.subtitle_off_icon,
            R.attr.subtitle_on_icon,
            R.attr.surface_type,
            R.attr.time_bar_min_update_interval,
            R.attr.touch_target_height,
            R.attr.unplayed_color,
            R.attr.use_artwork,
            R.attr.use_controller,
            R.attr.vr_icon
    )
}()
