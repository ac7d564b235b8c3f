/*
 * Wraps a page of MediaSlider entries with page and total counts.
 */
package com.milevo.android.data.model

data class MediaSliderEventList(

    private var pageCount: Int,
    private var totalCount: Int,
    private var events: List<MediaSlider>

) {



}
