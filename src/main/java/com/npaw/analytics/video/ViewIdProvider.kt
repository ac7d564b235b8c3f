package com.npaw.analytics.video

import java.util.concurrent.ConcurrentSkipListSet

class ViewIdProvider {

    private val usedIds = ConcurrentSkipListSet<Long>()

    // Ids older than the current time can no longer collide with new ones
    private fun cleanUpOldIds() {
        val now = System.currentTimeMillis()
        val iterator = usedIds.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()
            if (id < now) {
                iterator.remove()
            } else {
                // The set is sorted in ascending order, so the first id not older than now ends
                // the scan.
                break
            }
        }
    }

    // Uses the current timestamp, bumped until it is not already taken
    @Synchronized
    fun nextViewId(): Long {
        cleanUpOldIds()
        var id = System.currentTimeMillis()
        while (usedIds.contains(id)) {
            id++
        }
        usedIds.add(id)
        return id
    }
}
