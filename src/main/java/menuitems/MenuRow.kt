package menuitems

import androidx.leanback.widget.Row

/** A row of the home menu; its header is [content] and it stands for [menuItem]. */
class MenuRow(val content: MenuItemContent, val menuItem: MenuItem) : Row(content)
