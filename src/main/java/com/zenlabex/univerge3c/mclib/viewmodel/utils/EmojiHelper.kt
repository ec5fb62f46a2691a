package com.zenlabex.univerge3c.mclib.viewmodel.utils

/**
 * Text from the server carries characters such as emoji as numeric character references
 * ("&#128512;" or "&#x1F600;"); [parse] turns them back into the characters.
 */
object EmojiHelper {

    private val characterReference = Regex("&#(?:[xX]([0-9a-fA-F]{1,6})|([0-9]{1,7}));")

    fun parse(message: String): String =
        characterReference.replace(message) { match ->
            val codePoint = match.groupValues[1].takeIf { it.isNotEmpty() }?.toIntOrNull(16)
                ?: match.groupValues[2].toIntOrNull()
            if (codePoint != null && Character.isValidCodePoint(codePoint)) String(Character.toChars(codePoint))
            else match.value
        }
}
