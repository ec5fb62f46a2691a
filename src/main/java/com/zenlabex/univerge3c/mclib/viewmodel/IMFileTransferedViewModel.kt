package com.zenlabex.univerge3c.mclib.viewmodel

import com.zenlabex.univerge3c.mclib.models.chat.TransferedFileItem

/**
 * Sorts by the text before the first dot, so "a.b.txt" compares as "a". A name starting with a dot
 * compares as "" and sorts first.
 */
val fileNameComparator =
    Comparator<TransferedFileItem> { v1, v2 ->
        compareValues(
            v1.fileName.substringBefore("."),
            v2.fileName.substringBefore(".")
        )
    }

// Compares the part after the first dot, or the whole name when there is no usable extension
val fileTypeComparator =
    Comparator<TransferedFileItem> { v1, v2 ->
        val type1 =
            if (v1.fileName.indexOf(".") == -1 || v1.fileName.indexOf(".") == v1.fileName.length - 1) {
                v1.fileName
            } else {
                // For "a.tar.gz" this gives "tar.gz".
                v1.fileName.substring(v1.fileName.indexOf(".") + 1)
            }
        val type2 = if (v2.fileName.indexOf(".") == -1 || v2.fileName.indexOf(".") == v2.fileName.length - 1) {
            v2.fileName
        } else {
            v2.fileName.substring(v2.fileName.indexOf(".") + 1)
        }
        compareValues(type1, type2)
    }
