/*
 * Derives stable colors from a name. iconColor hashes the name with SHA-256 and takes the first
 * six hex digits as a background and the next six as a foreground. It then lightens or darkens the
 * foreground in growing steps until the contrast ratio between the two reaches at least 2.5, using
 * WCAG relative luminance. userColor keeps only the background color and caches it per name in a
 * map shared by the object.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import android.graphics.Color
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.math.min
import kotlin.math.pow

object  GroupChatColors{
     const val backgroundColor = "bgCol"
     const val foregroundColor = "fgCol"

    private fun parseColor(color: Double): Int {
        return Color.parseColor(String.format("#%06X", 0xFFFFFF and color.toInt()))
    }

    private fun parseColor(color: Int): Int {
        return Color.parseColor(String.format("#%06X", 0xFFFFFF and color))
    }


    /**
     * bright is a percentage: a negative value scales each channel toward black, and a positive
     * value moves it toward 255. Example: channel 128 with bright 10 becomes 128 + 127 × 0.1 =
     * 140.7, truncated to 140; with -10 it becomes 128 × 0.9 = 115. Values that truncate to 0
     * return rgb unchanged.
     */
    private fun adjustBrightness(rgb: Int, bright: Double): Int {
        if (0 == bright.toInt()){
            return rgb
        }
        var r:Double
        var g:Double
        var b:Double

        if (bright < 0) {
            val _bright = (100 + bright) / 100
            r = ((rgb shr 16) and 0xFF) * _bright
            g = ((rgb shr 8) and 0xFF) * _bright
            b = (rgb and 0xFF) * _bright

        } else {
            val _bright = bright / 100
            r = ((rgb shr 16) and 0xFF).toDouble()
            g = ((rgb shr 8) and 0xFF).toDouble()
            b = (rgb and 0xFF).toDouble()
            r = min(r + (255 - r) * _bright, 255.0)
            g = min(g + (255 - g) * _bright, 255.0)
            b = min(b + (255 - b) * _bright, 255.0)

        }

        return r.toInt() shl 16 or (g.toInt() shl 8) or b.toInt()
    }


    /**
     * Divides the brighter luminance by the darker, each plus 0.05, so the result runs from 1 for
     * equal colors to 21 for black against white.
     */
    private fun contrastRatio(color1: Int, color2: Int): Double {
        val c1Lum = luminance(color1)
        val c2Lum = luminance(color2)

        return when {
            c1Lum > c2Lum -> ((c1Lum + 0.05) / (c2Lum + 0.05))
            else -> ((c2Lum + 0.05) / (c1Lum + 0.05))
        }
    }

    private fun intToHSL(color: Int): HashMap<String, Double> {
        val rgb = intToRGB(color = color)
        val r = rgb["r"]!! / 255.0
        val g = rgb["g"]!! / 255.0
        val b = rgb["b"]!! / 255.0

        val max = maxOf(r, g, b)
        val min = minOf(r, g, b)
        var h = 0.0
        var s = 0.0
        val l = (max + min) / 2

        if (max == min) {
            s = 0.0
            h = 0.0
        } else {
            val d = max - min
            s = if (l > 0.5) d / (2 - max - min) else d / (max + min)
            when (max) {
                // Hue is counted in sixths of a circle before the division by 6; adding 6 when g <
                // b keeps a red-dominant hue from going negative, so h ends up in [0, 1).
                r -> h = (g - b) / d + if (g < b) 6 else 0
                g -> h = (b - r) / d + 2
                b -> h = (r - g) / d + 4
            }
            h /= 6.0
        }

        return hashMapOf<String, Double>(
            "h" to h,
            "s" to s,
            "l" to l
        )
    }

    private fun intToRGB(color: Int): HashMap<String, Int> {
        return hashMapOf<String, Int>(
            "r" to ((color and 16711680) shr 16),
            "g" to ((color and 65280) shr 8),
            "b" to (color and 255)
        )
    }

    private fun luminance(color: Int): Double {
        val rgb = intToRGB(color)
        val lum = arrayListOf<Double>(
            rgb["r"]!!.toDouble(),
            rgb["g"]!!.toDouble(),
            rgb["b"]!!.toDouble()  
            )
        for (i in 0..< lum.size){
            val c = lum[i] / 255
            lum[i] = if ( c <= 0.03928) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4)
        }

        return lum[0] * 0.2126 + lum[1] * 0.7152 + lum[2] * 0.0722

    }
    private fun toHex(base: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(
                base.toByteArray(Charset.forName("UTF-8")))
            val hexString = StringBuffer()
            for (i in hash.indices) {
                val hex = Integer.toHexString(0xff and hash[i].toInt())
                // Pads bytes below 0x10 to two digits, so the 32-byte digest always gives 64
                // characters and the substring ranges in iconColor stay valid.
                if (hex.length == 1) hexString.append('0')
                hexString.append(hex)
            }
            hexString.toString()
        } catch (ex: java.lang.Exception) {
            throw java.lang.RuntimeException(ex)
        }
    }

    fun iconColor(groupName: String): HashMap<String, Int> {
        val hexColor = toHex(groupName)
        var bgCol = Integer.parseInt(hexColor.substring(0,6), 16)
        var fgCol = Integer.parseInt(hexColor.substring(6,12), 16)
        // A background with contrast below 4.5 against black counts as dark, so the foreground is
        // lightened; otherwise it is darkened.
        val isBgCol: Boolean = contrastRatio(bgCol, 0) < 4.5
        var r = true
        var correction =0.0

        // correction grows by 10 on each pass and is applied to the already adjusted fgCol, so the
        // steps compound. The loop exits only through the break that sets r to false, so result is
        // always filled.
        while (r){
            correction += 10
            val ratio = contrastRatio(bgCol, fgCol)

            if (ratio < 2.5){
                if (isBgCol){
                    fgCol = adjustBrightness(fgCol, correction)
                }else{
                    fgCol = adjustBrightness(fgCol, -correction)
                }
            }else{
                r = false
                break
            }
        }

        var result = HashMap<String, Int>()
        if (!r){
            var hsl = intToHSL(bgCol)
            // parseColor masks each value to 24 bits and returns an opaque color; the HSL values
            // are fractions, so truncating them to Int first turns them into 0 or 1.
            result = hashMapOf<String, Int>(
                "bgCol" to parseColor(bgCol),
                "h" to parseColor(hsl["h"]!!),
                "s" to parseColor(hsl["s"]!!),
                "l" to parseColor(hsl["l"]!!),
                "fgCol" to parseColor(fgCol)
            )
        }

        return result
    }



    /**
     * Entries are added per name and never removed, so each name is hashed once for the object's
     * lifetime.
     */
    private val colorCache = HashMap<String, Int>()

    fun userColor(userName: String):Int {
        if (colorCache[userName] == null) {
            colorCache[userName] = iconColor(userName)[backgroundColor]!!
        }
        return colorCache[userName]!!
    }




}
