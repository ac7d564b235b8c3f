/*
 * Converts channel response entries into channel entities and drops entries that have no channel.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import com.milevo.android.data.model.UpgradablePlan
import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList

internal object ChannelEntityListMapper : Function<List<GetChannelsResponseEntity>, List<ChannelEntity>> {

    override fun apply(list: List<GetChannelsResponseEntity>): List<ChannelEntity> {
        return list.mapNotNull {
            // A missing favorite becomes false, and missing plan, extra plan and upgradable plan
            // lists become empty. This keeps nulls out of those arguments. Dial and enabled are
            // passed to ChannelEntity.copy as they are.
            ChannelEntity.copy(
                it.channel ?: return@mapNotNull null,
                it.dial,
                it.enabled,
                it.favorite ?: false,
                it.plans.orEmpty(),
                it.extraPlans.orEmpty(),
                it.upgradablePlans ?: ArrayList<UpgradablePlan>()
            )
        }
    }
}
