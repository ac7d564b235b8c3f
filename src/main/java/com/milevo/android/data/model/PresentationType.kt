package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Carousel and Channel carry the same annotation value. CarouselSmall and CarouselCard carry none.
 */
enum class PresentationType {
    @b_2("photo") Card,
    @b_2("poster") Poster,
    @b_2("Carousel") Carousel,
    CarouselSmall,
    CarouselCard,
    @b_2("Carousel") Channel
}
