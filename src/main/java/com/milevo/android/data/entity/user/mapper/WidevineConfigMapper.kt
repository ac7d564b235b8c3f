/*
 * Builds a WidevineConfig from a WidevineConfigEntity, passing its four licence strings by
 * position in the constructor's order.
 */
package com.milevo.android.data.entity.user.mapper

import com.milevo.android.data.entity.user.WidevineConfigEntity
import com.milevo.android.data.model.WidevineConfig

object WidevineConfigMapper {
    fun map(entity: WidevineConfigEntity): WidevineConfig =
        WidevineConfig(entity.channelLicense, entity.vodLicense, entity.freeChannelLicense, entity.freeVodLicense)
}
