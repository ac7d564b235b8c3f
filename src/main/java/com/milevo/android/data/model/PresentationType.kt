package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * CarouselSmall, CarouselCard and Channel carry no annotation: JSON names them as they are named here.
 */
enum class PresentationType {
    @SerializedName("photo") Card,
    @SerializedName("poster") Poster,
    @SerializedName("Carousel") Carousel,
    CarouselSmall,
    CarouselCard,
    Channel
}
