/*
 * Direction applied to the sort order chosen in the sort dialog.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.transferfiles

internal enum class SortDirection { Asc, Dsc }
