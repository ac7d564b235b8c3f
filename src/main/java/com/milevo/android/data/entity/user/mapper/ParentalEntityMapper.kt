package com.milevo.android.data.entity.user.mapper

import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.android.data.model.ParentalControlSettings.Companion.parseAge

/**
 * Reads parental settings that older versions stored as numbers.
 */
object ParentalEntityMapper {

    /**
     * A stored age is a rating rank as parseAge gives it (0 for TP, 7, 12, 16, 18, 19 for ADULTOS):
     * the highest rating that the rank reaches. 13 gives TWELVE, and anything below 7 gives TP.
     */
    fun mapAge(rank: Int): ParentalControlSettings.Age =
        ParentalControlSettings.Age.values().lastOrNull { it.value.parseAge() <= rank }
            ?: ParentalControlSettings.Age.TP

    /**
     * A stored time frame is the position of the frame: 0 morning, 1 afternoon, 2 night. Any other
     * number throws IndexOutOfBoundsException.
     */
    fun mapTime(index: Int): ParentalControlSettings.Time =
        ParentalControlSettings.Time.values()[index]
}
