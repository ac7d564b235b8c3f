/*
 * Turns ChannelEntity objects from the API into StandardChannel models, attaching the matching
 * MediaCategory and replacing missing optional fields with fixed defaults. mapToChannels runs
 * mapToChannel on each entity against the same category list, keeping their order.
 */
package com.milevo.android.data.entity.channel.mapper

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.StandardChannel

object ChannelEntityMapper {
    fun mapToChannel(channelEntity: ChannelEntity, categories: List<MediaCategory>): Channel {
        // First category whose id equals the entity's categoryId; null when none matches, so the
        // channel then has no category.
        val category =
            categories.find { category -> category.id == channelEntity.categoryId }

        // Defaults in the arguments: p2p is true when absent or exactly "true", so "false" or
        // "TRUE" give false; a missing advertisement becomes NoAdsAdvertisement; zapping upgrade,
        // isFast, favorite and enabled default to false, deadman to true; export metadata parties
        // keep only names matching an enum value, and a null list stays null; a missing CDN
        // balancer, or a missing live or vod part, yields an inactive item with no profile.
        return StandardChannel(
            channelEntity.id,
            channelEntity.name,
            StreamingEntityMapper.mapToStream(channelEntity.streaming),
            channelEntity.logoGris,
            channelEntity.logoBlanco,
            channelEntity.logoColor,
            channelEntity.title,
            channelEntity.transport,
            channelEntity.getChannelType(),
            channelEntity.order,
            channelEntity.dial,
            channelEntity.quality,
            channelEntity.services,
            channelEntity.playableOutOfHome,
            channelEntity.genericEventName,
            channelEntity.genericBackgroundImage,
            channelEntity.genericPosterImage,
            channelEntity.genericCardImage,
            channelEntity.parentalControl,
            channelEntity.longDescription,
            channelEntity.shortDescription,
                channelEntity.p2p == null || channelEntity.p2p == "true",
            category,
            channelEntity.advertisement?.toAdvertisement() ?: Channel.NoAdsAdvertisement(),
            channelEntity.enableZappingPlanUpgrade ?: false,
            channelEntity.isFast ?: false,
            channelEntity.provider,
            channelEntity.favorite ?: false,
            channelEntity.enabled ?: false,
            channelEntity.exportMetadataParties?.mapNotNull { party ->
                Channel.ExportMetadataParties.values().find { it.value == party.name }
            },
            channelEntity.cdnBalancerEntity?.let { s ->
                Channel.CdnBalancer(
                    Channel.CdnBalancerItem(s.live?.active ?: false, s.live?.profile),
                    Channel.CdnBalancerItem(s.vod?.active ?: false, s.vod?.profile)
                )
            } ?: Channel.CdnBalancer(
                Channel.CdnBalancerItem(false, null),
                Channel.CdnBalancerItem(false, null)
            ),
            channelEntity.deadman ?: true
        ).apply {
            // Plan lists are assigned after construction, with null turned into an empty list.
            plans = channelEntity.plans ?: listOf()
            extraPlans = channelEntity.extraPlans ?: listOf()
            upgradablePlans = channelEntity.upgradablePlans ?: listOf()
        }
    }

    fun mapToChannels(channels: List<ChannelEntity>, categories: List<MediaCategory>): List<Channel> =
        channels.map { mapToChannel(it, categories) }
}
