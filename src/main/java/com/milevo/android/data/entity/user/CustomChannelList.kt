/*
 * Wraps a list of channel items so they travel as one value.
 */
package com.milevo.android.data.entity.user

import com.milevo.android.data.entity.channel.UserChannelListItemEntity

data class CustomChannelList(val channels: List<UserChannelListItemEntity>)
