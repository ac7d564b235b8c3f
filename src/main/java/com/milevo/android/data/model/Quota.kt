/*
 * Holds recording quota counters. used, quota and availableRecordingsDays are readable, medias is
 * private, and nothing here writes them, so a new instance reports zeros. Equality and hashing
 * cover all four counters.
 */
package com.milevo.android.data.model

class Quota {
    var used: Int = 0
        private set
    private var medias: Int = 0
    var quota: Int = 0
        private set
    var availableRecordingsDays: Int = 0
        private set

    /**
     * Example: used 2, medias 0, quota 10 and days 0 fold to 2, 62, 1932 and finally 59892.
     */
    override fun hashCode(): Int {
        var result = used
        result = 31 * result + medias
        result = 31 * result + quota
        result = 31 * result + availableRecordingsDays
        return result
    }

    override fun toString(): String {
        return "Quota(" +
                "used=$used, " +
                "medias=$medias, " +
                "quota=$quota, " +
                "availableRecordingsDays=${availableRecordingsDays})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Quota

        if (used != other.used) return false
        if (medias != other.medias) return false
        if (quota != other.quota) return false
        if (availableRecordingsDays != other.availableRecordingsDays) return false

        return true
    }

}
