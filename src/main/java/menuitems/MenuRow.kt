package menuitems

import androidx.leanback.widget.Row

/** A row of the home menu; its header is [content] and it stands for [item]. */
class MenuRow(val content: MenuItemContent, val item: MenuItem) : Row(content)
