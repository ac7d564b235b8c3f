/*
 * Shows the weekday, the day and month, and the 24-hour time as one line of text, and refreshes it
 * once a minute while the view is attached. updateClock builds the line from the current time and,
 * when asked, posts itself again one minute later on the view's handler. onAttachedToWindow starts
 * that repeating chain, and onDetachedFromWindow drops every pending callback. Setting anonymous
 * redraws the line at once with a template that has no leading separator.
 */
package com.milevo.tvapp.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.milevo.tvapp.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MenuTextClock(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs, DEFAULT_STYLE_ATTR) {

    /**
     * The setter passes false, so changing the flag redraws the text without starting a second
     * repeating refresh chain.
     */
    var anonymous = false
        set(value) {
            field = value
            updateClock(false)
        }

    fun updateClock(schedule: Boolean) {
        val day = getDay()
        val date =
            SimpleDateFormat(MASK_DAY_MONTH, Locale.getDefault())
        val time =
            SimpleDateFormat(MASK_TIME, Locale.getDefault())
        val formattedDate = date.format(Date())
        val formattedTime = time.format(Date())
        val showItemMask = context.resources.getString(R.string.show_item_date_separator)

        // The inner format swaps the literal %s left by the date mask for the separator resource,
        // e.g. "5%sMarch" becomes 5, separator, March; the outer format fills the template with
        // weekday, date and time.
        val string =
                String.format(getTemplate(), day, String.format(formattedDate, showItemMask), formattedTime)

        setText(string)

        // Only the attach path passes true; each extra true call would add another chain of
        // one-minute refreshes.
        if (schedule) {
            handler.postDelayed({
                updateClock(true)
            }, TimeUnit.MINUTES.toMillis(1))
        }
    }

    private fun getTemplate(): String {
        val string: String

        // The anonymous template drops the leading " · ", so the line starts with the weekday.
        if (anonymous) {
            string = " %s %s · %s"
        } else {
            string = " · %s %s · %s"
        }
        return string
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateClock(true)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private fun getDay(): String {
        var day =
            SimpleDateFormat(MASK_DAY, Locale.getDefault()).format(
                Date()
            )
        // Upper-cases only the first character, since some locales return weekday names in lower
        // case.
        day = day.substring(0, 1).uppercase(Locale.getDefault()) + day.substring(1)
        return day
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
        private const val MASK_DAY = "EEEE"

        // The quoted %s is filled in afterwards with the date separator resource
        private const val MASK_DAY_MONTH = "d'%s'MMMM"
        private const val MASK_TIME = "HH:mm"
    }
}
