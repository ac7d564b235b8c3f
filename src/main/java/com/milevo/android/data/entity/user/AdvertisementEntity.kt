/*
 * Holds advertising settings read from JSON: an on/off flag, an ad provider, sponsored-section
 * settings (VAST tags, impressions, duration window, preroll counts per playback type) and
 * channel-section impressions. The nested classes are declared inside AdvertisementEntity and are
 * referenced through it.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AdvertisementEntity (
    var enabled: Boolean?,
    var adsProvider: AdsProviderEntity?,
    var sections: SponsoredSectionsEntity?,
    var sectionChannels: SectionChannelsEntity?
){
data class AdsProviderEntity (
    val code: String,
    val endpoint: String
)

data class SponsoredSectionsEntity (
    @SerializedName("vastTags")var vastTagsEntity: VastTagListEntity? = null,
    var impressions: ImpressionsEntity? = null,
    var adsWindow: AdsWindowEntity = AdsWindowEntity(0,0),
    var adsNumPrerolsBvod: AdsNumPrerolsBvodEntity? = null,
    var adsNumPrerolsFvod: AdsNumPrerolsFvodEntity? = null
)

data class SectionChannelsEntity (
    var impressions: ImpressionsEntity? = null
)

data class ImpressionsEntity (
    val periodicity: String,
    val number: Int?
)

data class VastTagListEntity (
    val list: ArrayList<VastTagEntity>,
)

data class AdsWindowEntity (
    val minDuration: Int,
    val maxDuration: Int
)

/**
 * Each preroll count defaults to 1 when omitted from a Kotlin constructor call.
 */
data class AdsNumPrerolsBvodEntity (
    val u7d: Int? = 1,
    val npvr: Int? = 1,
    val restart: Int? = 1
)

data class AdsNumPrerolsFvodEntity (
    val vod: Int? = 1
)

data class VastTagEntity (
    val tag: String,
    val enabled: Boolean,
    val value: String,
)

    /**
     * An empty companion object gives other code a target for companion extension functions.
     */
    companion object
}
