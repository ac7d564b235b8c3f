/*
 * Collects the plan ids a channel can be upgraded to, plus its extra plans.
 */
package channels

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.StandardChannel
import io.reactivex.rxjava3.functions.Function
object ChannelPlansMapper: Function<Channel, List<String>> {
    override fun apply(channel: Channel): List<String> {
        // Channels that are not StandardChannel yield an empty list.
        val standardChannel: StandardChannel? = channel as? StandardChannel
        // Upgradable plans with a null id are dropped. The result lists upgradable ids before
        // extra plans, without removing duplicates.
        val upgradable = standardChannel?.upgradablePlans?.mapNotNull { plan -> plan.id } ?: listOf()
        val plansByType = standardChannel?.extraPlans ?: listOf()

        return upgradable + plansByType
    }
}
