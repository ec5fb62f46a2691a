/*
 * Holds fixed action strings and one numeric notification id in companion objects of nested
 * interfaces, so callers read them as Constants.ACTION.MAIN_ACTION and the like.
 */
package com.zenlabex.univerge3c.mclib.services

object Constants {
    interface ACTION {
        companion object {
            val MAIN_ACTION = "com.zenlabex.univerge3c.mclib.action.main"
            val STARTFOREGROUND_ACTION = "com.zenlabex.univerge3c.mclib.action.startforeground"
            val STOPFOREGROUND_ACTION = "com.zenlabex.univerge3c.mclib.action.stopforeground"
        }
    }

    interface NOTIFICATION_ID {
        companion object {
            val FOREGROUND_SERVICE = 101
        }
    }
}
