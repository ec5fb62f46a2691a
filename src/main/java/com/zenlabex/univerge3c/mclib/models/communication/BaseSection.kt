package com.zenlabex.univerge3c.mclib.models.communication

/**
 * This class is base of Section
 * @param title is title name
 */
abstract class BaseSection(
        open var title: String) {
    /**
     * Each subclass derives this from its own list rather than storing it.
     */
    abstract val elementsCount: Int
}
