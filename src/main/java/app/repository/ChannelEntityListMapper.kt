package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import com.milevo.android.data.model.UpgradablePlan
import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList

internal object ChannelEntityListMapper : Function<List<GetChannelsResponseEntity>, List<ChannelEntity>> {

    /**
     * Fills the channel with the fields stored beside it in each response entry.
     */
    override fun apply(list: List<GetChannelsResponseEntity>): List<ChannelEntity> {
        return list.map {
            it.channel.copy(
                _dial = it.dial,
                _hidden = it.hidden ?: false,
                _favorite = it.favorite ?: false,
                _plans = it.plans.orEmpty(),
                _extraPlans = it.extraPlans.orEmpty(),
                _upgradablePlans = it.upgradablePlans ?: ArrayList<UpgradablePlan>()
            )
        }
    }
}
