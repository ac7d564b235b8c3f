/*
 * Decides whether a source, channels pack or channel may play under parental control. Each check
 * first asks the status provider whether parental control is enabled and returns Allowed when it
 * is not; otherwise it loads the settings and hands them to a check object that produces the
 * result. checkSourceInfo and checkChannelsPack also return Allowed straight away when the item's
 * own parentalControl flag is false.
 */
package com.milevo.tvapp.playback

import app.channels2.ChannelsPackInfo
import app.epg.ChannelEventLoader2 as ChannelEventLoader
import com.milevo.tvapp.playback.ParentalChannelCheck as ChannelParentalCheck
import com.milevo.tvapp.playback.ParentalSettingsAllow as ChannelsPackParentalCheck
import com.milevo.tvapp.playback.ParentalSourceCheck as SourceInfoParentalCheck
import app.home3.ParentalControlSettingsSource
import app.home3.ParentalControlStatusProvider
import channels.GetChannelById
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MinimalSourceInfo
import time.DateRange
import io.reactivex.rxjava3.core.Single

/**
 * These loaders are public properties, so anything holding the gate, including the check objects
 * given this, can reach them.
 */
class ParentalControlGate(val getParentalControlSettingsUseCase: ParentalControlSettingsSource,
                          val getCurrentEpgEventForChannelByNameUseCase: ChannelEventLoader,
                          val checkHasRequestNorvaRenCacheExpiredUseCase: ParentalControlStatusProvider,
                          val getChannelByIdUseCase: GetChannelById,
                          val nowTimeProvider: DateRange) {

    sealed class ParentalControlResult {
        object Allowed : ParentalControlResult()
        /**
         * All fields default to null, so a Disallowed result can name only the channel, event or
         * pack that caused it.
         */
        data class Disallowed(val channel: Channel? = null,
                              val event: Event? = null,
                              val channelsPack: ChannelsPackInfo? = null) : ParentalControlResult()
    }

    fun checkSourceInfo(sourceInfo: MinimalSourceInfo): Single<ParentalControlResult> {
        // The comparison is against false, so a null flag does not short-circuit and goes on to
        // the enabled check.
        return if (sourceInfo.parentalControl == false) Single.just(ParentalControlResult.Allowed)
        else checkHasRequestNorvaRenCacheExpiredUseCase
                .getParentalControlEnabled()
                .flatMap { allowed -> if (!allowed) Single.just(ParentalControlResult.Allowed)
                                        else getParentalControlSettingsUseCase.getParentalControlSettings()
                                            .flatMapSingle(SourceInfoParentalCheck(sourceInfo, this)).toSingle()
                }
    }

    fun checkChannelsPack(channelsPack: ChannelsPackInfo): Single<ParentalControlResult> {
        // Returns Allowed only when the pack's flag is exactly false; null or true continue to the
        // enabled check.
        if (channelsPack.parentalControl == false) return Single.just(ParentalControlResult.Allowed)
            else return checkHasRequestNorvaRenCacheExpiredUseCase
                .getParentalControlEnabled()
                .flatMap { allowed -> if (!allowed) Single.just(ParentalControlResult.Allowed)
                                        else getParentalControlSettingsUseCase.getParentalControlSettings()
                                        .flatMapSingle(ChannelsPackParentalCheck(channelsPack))
                                        .toSingle()
                }

    }


    /**
     * Unlike the other two checks, no flag on the channel is consulted here, so a channel is
     * always checked against the settings whenever parental control is enabled.
     */
    fun checkChannel(channel: Channel): Single<ParentalControlResult> =
        checkHasRequestNorvaRenCacheExpiredUseCase
            .getParentalControlEnabled()
            .flatMap { allowed ->
                if (!allowed) Single.just(ParentalControlResult.Allowed)
                else getParentalControlSettingsUseCase.getParentalControlSettings()
                    .flatMapSingle(ChannelParentalCheck(channel, this))
                    .toSingle()
            }

}
