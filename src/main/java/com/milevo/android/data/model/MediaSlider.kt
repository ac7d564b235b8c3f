/*
 * One slider entry with position, ids, optional dates, title, thumbnail and related Event, all
 * kept in private fields.
 */
package com.milevo.android.data.model

import java.util.Date

data class MediaSlider(

    private var index: Int,
    private var id: String,
    private var eventId: String,
    private var start: Date?,
    private var end: Date?,
    private var title: String,
    private var mThumbnail: String?,
    private var sourceId: String,
    private var relatedMedia: Event?
    ) {


}
