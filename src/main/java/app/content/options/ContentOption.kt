/*
 * Lists every action a content menu can offer; the resolver filters these per event, channel and
 * location.
 */
package app.content.options

enum class ContentOption {
    OpenDial,
    WatchNow, Play, PlayCpg, Restart, Record, DeleteRecording, CancelRecording, CancelEpisode,
    CancelSeason, SeeDetail, Language, Filter, SeeAllContent, LastSevenDays, LorbeRio, TVGuideList, WatchLater, StopWatching,
    OrderChannels
}
