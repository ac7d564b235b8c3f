/*
 * Maps each content option to the drawable and the string that ContentOptionsMenu shows for its
 * row. Both maps are read-only lookups keyed by ContentOption. The menu reads them with a
 * null-safe get, so an option missing from a map shows a row without that icon or title rather
 * than failing.
 */
package app.content.options

import com.milevo.tvapp.R

object ContentOptionResources {
    /**
     * Covers all twenty options. Several of them share a drawable: WatchNow, Play and PlayCpg use
     * the play icon; CancelRecording, CancelEpisode and CancelSeason use the cancel icon; LorbeRio
     * and TVGuideList use the channel-guide icon. They are told apart only by their titles.
     */
    val iconResIds: Map<ContentOption, Int> = mapOf(
            ContentOption.WatchNow            to R.drawable.ic_play_option,
            ContentOption.Play                to R.drawable.ic_play_option,
            ContentOption.PlayCpg             to R.drawable.ic_play_option,
            ContentOption.Restart             to R.drawable.ic_restart,
            ContentOption.Record              to R.drawable.ic_rec_option,
            ContentOption.CancelRecording     to R.drawable.ic_cancel_recording,
            ContentOption.CancelEpisode       to R.drawable.ic_cancel_recording,
            ContentOption.CancelSeason        to R.drawable.ic_cancel_recording,
            ContentOption.DeleteRecording     to R.drawable.ic_delete_recording,
            ContentOption.SeeDetail           to R.drawable.ic_see_details,
            ContentOption.Language            to R.drawable.ic_subs,
            ContentOption.Filter              to R.drawable.ic_filter,
            ContentOption.LastSevenDays       to R.drawable.ic_u7d,
            ContentOption.SeeAllContent       to R.drawable.ic_tv_guide_list,
            ContentOption.LorbeRio        to R.drawable.ic_channel_guide,
            ContentOption.TVGuideList         to R.drawable.ic_channel_guide,
            ContentOption.WatchLater          to R.drawable.ic_watch_later,
            ContentOption.StopWatching        to R.drawable.ic_stop_watching,
            ContentOption.OpenDial            to R.drawable.ic_channel_dial,
            ContentOption.OrderChannels       to R.drawable.ic_tv_guide
    )

    /**
     * Also covers all twenty options. Unlike the icons, each option has its own string resource
     * here, so a new ContentOption needs an entry in both maps to get a complete row.
     */
    val titleResIds: Map<ContentOption, Int> = mapOf(
            ContentOption.WatchNow            to R.string.btn_watch_now,
            ContentOption.Play                to R.string.btn_play,
            ContentOption.PlayCpg                to R.string.tvup_button_start,
            ContentOption.Restart             to R.string.btn_restart,
            ContentOption.Record              to R.string.btn_rec1,
            ContentOption.CancelRecording     to R.string.btn_cancel_recording,
            ContentOption.CancelEpisode       to R.string.cancel_episode,
            ContentOption.CancelSeason        to R.string.cancel_season,
            ContentOption.DeleteRecording     to R.string.btn_delete_recording,
            ContentOption.SeeDetail           to R.string.bt_ver_ficha,
            ContentOption.Language            to R.string.bt_idioma,
            ContentOption.Filter              to R.string.bt_filtrar,
            ContentOption.LastSevenDays       to R.string.btn_u7d,
            ContentOption.LorbeRio        to R.string.btn_tv_guide,
            ContentOption.TVGuideList        to R.string.btn_tv_list_guide,
            ContentOption.WatchLater          to R.string.btn_watch_later,
            ContentOption.SeeAllContent       to R.string.btn_watch_everything,
            ContentOption.StopWatching        to R.string.btn_stop_watching,
            ContentOption.OpenDial            to R.string.btn_open_dial,
            ContentOption.OrderChannels       to R.string.btn_order_channels
    )
}
