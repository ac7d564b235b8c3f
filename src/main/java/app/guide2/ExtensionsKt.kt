package app.guide2

import retrofit2.HttpException
import retrofit2.Response
import java.util.Calendar
import java.util.Date

/** Zero-pads a single-character value */
fun padTwoDigits(value: String) = if (value.length == 1) "0$value" else value

/** End of a given day: start of next day minus 1 second */
fun endOfDayMillis(calendar: Calendar): Long {
    // Works on a copy, so the caller's calendar is left unchanged.
    val c = Calendar.getInstance()
    c.time = calendar.time
    c[Calendar.HOUR_OF_DAY] = 0
    c.clear(Calendar.MINUTE)
    c.clear(Calendar.SECOND)
    // Any time on the 5th gives 23:59:59 on the 5th.
    c.add(Calendar.DAY_OF_MONTH, 1)
    c.add(Calendar.SECOND, -1)
    return c.timeInMillis
}

/** Sets [calendar] to today moved by [days] days and returns Triple(year, month, day) */
fun daysAheadDate(calendar: Calendar, days: Int): Triple<Int, Int, Int> {
    val date = Date()
    val c = Calendar.getInstance()
    c.time = date
    // A negative days value moves the date backwards.
    c.add(Calendar.DATE, days)
    date.time = c.time.time
    c.clear()
    // The calendar passed in is overwritten with the shifted date.
    calendar.time = date
    // Calendar months are zero-based, so the +1 gives 1 to 12.
    return Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
}

/** Formats [time] as HH:mm, "00:00" when it is null */
fun formatTime(time: Date?): String {
    return if (time == null) "00:00" else {
        val calendar = Calendar.getInstance()
        calendar.time = time
        // For 9:05 the parts are "9" and "5", which become "09:05".
        val hourStr = padTwoDigits(calendar[Calendar.HOUR_OF_DAY].toString())
        val minStr = padTwoDigits(calendar[Calendar.MINUTE].toString())
        "$hourStr:$minStr"
    }
}

/** Price parsing from string (e.g., "$4.99" → 4.99) */
fun parsePrice(priceString: String): Double? {
    // "4,99 €" gives 4.99. A string with both separators, such as "1,234.50", becomes "1.234.50"
    // and gives null, as does a string with no digits.
    return priceString.filter { it.isDigit() || it == ',' || it == '.' }
        .replace(",", ".")
        .toDoubleOrNull()
}

/** Returns the body, or throws when it is null */
fun <T> Response<T>.requireBody(): T {
    return body() ?: throw IllegalStateException(
        "${raw().request.url} returned null body"
    )
}

/** Check if a string starts with http/https */
fun String.isHttpUrl(): Boolean {
    return startsWith("http") || startsWith("https")
}

/** Check if an exception is an HTTP 400 or 404 error */
fun Throwable.isHttpClientError(): Boolean =
    this is HttpException && (code() == 400 || code() == 404)

/** Check if a successful response came from the cache or is a 304 Not Modified */
fun okhttp3.Response.isNotModified(): Boolean {
    // Same test as in ResponseMapper: a response served from the cache or a 304 both count.
    return isSuccessful && (networkResponse == null || networkResponse!!.code == 304)
}
