package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Carousel and Channel carry the same annotation value. CarouselSmall and CarouselCard carry none.
 */
enum class PresentationType {
    @SerializedName("photo") Card,
    @SerializedName("poster") Poster,
    @SerializedName("Carousel") Carousel,
    CarouselSmall,
    CarouselCard,
    @SerializedName("Carousel") Channel
}
