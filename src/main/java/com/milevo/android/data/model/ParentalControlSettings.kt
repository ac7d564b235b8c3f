/*
 * Holds a user's parental control choices. The companion has a default for each field and a
 * parseAge helper that turns an age string into a number that can be compared.
 */
package com.milevo.android.data.model

data class ParentalControlSettings(
    val enabled: Boolean,
    val pin: String,
    val age: Age,
    val filterAdultChannels: Boolean,
    val timeFrames: Set<Time>
) {
    enum class Age(val value: String) {
        TP("TP"), SEVEN("7"), TWELVE("12"), SIXTEEN("16"), EIGHTEEN("18"), ADULTOS("ADULTOS")
    }

    enum class Time {
        Morning, Afternoon, Night
    }

    companion object {
        /**
         * The defaults turn the PIN on, allow up to ADULTOS, leave adult channels unfiltered and
         * cover all three time frames.
         */
        const val DEFAULT_PIN_ENABLED = true
        const val DEFAULT_PIN = "1111"
        @JvmStatic
        val defaultAge = Age.ADULTOS
        const val DEFAULT_FILTER_ADULT_CHANNELS = false
        @JvmStatic
        val defaultTimeFrames: Set<Time> =
            setOf(Time.Morning, Time.Afternoon, Time.Night)

        // Numeric ratings parse as-is; "ADULTOS" ranks above every numeric rating, anything else is 0
        fun String.parseAge(): Int {
            return try {
                toInt()
            } catch (e: NumberFormatException) {
                // For example "16" gives 16, "adultos" gives 19 and "TP" gives 0.
                if (equals("ADULTOS", ignoreCase = true)) 19 else 0
            }
        }
    }
}
