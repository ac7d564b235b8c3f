package menuitems

import androidx.leanback.widget.HeaderItem

/** The header of a menu row: the item's id and its label as shown. */
class MenuItemContent(id: Int, name: String, val enabled: Boolean) : HeaderItem(id.toLong(), name)
