/*
 * Sort keys offered by the sort dialog, one per checkbox.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.transferfiles

internal enum class SortOrder {
    ByName,
    ByType,
    ByDate,
    BySize
}
