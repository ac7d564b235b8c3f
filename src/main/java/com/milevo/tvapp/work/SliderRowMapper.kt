/*
 * Turns a list of sliders into recommendation rows. There is one row per distinct slider title, in
 * the order the titles first appear, and each row holds its sliders mapped to Recommendation
 * entries.
 */
package com.milevo.tvapp.work

import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.functions.Function

class SliderRowMapper(
    private val work: UpdateRecommendationsChannelWork
) : Function<List<Slider>, List<UpdateRecommendationsChannelWork.RecommendationRow>> {
    override fun apply(list: List<Slider>): List<UpdateRecommendationsChannelWork.RecommendationRow> {
        // The LinkedHashMap keeps the order in which titles are first seen. Sliders with a null
        // title are grouped under an empty-string tag. For example, titles A, B, A give row A with
        // the first and third sliders, then row B with the second.
        val listByTitle: LinkedHashMap<String, MutableList<Slider>> = list
            .fold(LinkedHashMap(), { acc, slider ->
                acc.getOrPut(slider.title ?: "") { mutableListOf() }
                    .add(slider)
                acc
            })
        return listByTitle.map { (title, sliderList) ->
            UpdateRecommendationsChannelWork.RecommendationRow(
                title,
                sliderList.map { slider ->
                    UpdateRecommendationsChannelWork.Recommendation(
                        id = slider.id,
                        eventId = slider.eventId,
                        title = slider.eventTitle ?: slider.title ?: "",
                        description = slider.description ?: "",
                        image = slider.image,
                    )
                }
            )
        }
    }
}
