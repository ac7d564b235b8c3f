/*
 * A period bounded by a notBefore and a notAfter Calendar.
 */
package time

import java.util.Calendar

interface DateRange {
    val notBefore: Calendar
    val notAfter: Calendar
}
