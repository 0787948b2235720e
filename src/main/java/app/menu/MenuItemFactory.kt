package app.menu

import app.epoxy.models.MenuItemModel

/** The menu builder's way to make an item: id, shown name, icon and the entry's click action. */
fun MenuItemModel(id: String, name: String, iconRes: Int, callback: MenuClickAction) =
    MenuItemModel(modelId = id, title = name, icon = iconRes, onClick = callback)
