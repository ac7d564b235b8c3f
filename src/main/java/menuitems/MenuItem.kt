package menuitems



/**
 * One entry of the home menu: [id] picks the page HomeMenuFragment opens for it (1 start, 2 apps
 * guide, 3 channels, 4 recordings, 5-7 last-7-days movies, series and shows, 8 more content,
 * 9 apps, 10 settings, 11 exit); [enabled] is whether the user's plan allows it.
 */
class MenuItem(val id: Int, val nameRes: Int, val enabled: Boolean)
