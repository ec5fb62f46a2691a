/*
 * Turns timestamp strings into Date objects and locale-formatted text for chat items and call
 * history. getDateFormatter, and the inline branches in formatDefault and parseChatItem, pick a
 * SimpleDateFormat pattern from the shape of the string and set a zero-offset zone. The parsed
 * Date then goes to formatDefaultDate, which renders it in the device locale. When parsing fails,
 * some methods fall back to the current time and others to an empty string; parseChatItem and the
 * history methods write their results into the passed objects.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import android.annotation.SuppressLint
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateHelper {

    @SuppressLint("SimpleDateFormat")
    private fun getDateFormatter(date: String) = if (date.contains("GMT",
            ignoreCase = true)) {
        SimpleDateFormat("ccc LLL dd hh:mm:ss ZZZZ yyyy", Locale.US)

    } else if (date.last().equals('Z', ignoreCase = true) && date.split(".").size==1) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    } else {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDefault(date: String?): String? {
        if (date.isNullOrEmpty()) {
            return formatDefaultDate(Date())
        }

        val dateFormat: DateFormat = if (date.contains("GMT",
                ignoreCase = true)) {
            SimpleDateFormat("ccc LLL dd hh:mm:ss ZZZZ yyyy", Locale.US)
        } else if (date.matches(".*\\d{3}Z".toRegex())) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        } else if (date.last().equals('Z',ignoreCase = true)) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        } else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        }

        // GMT and UTC both have zero offset, so either branch reads the text as UTC; the GMT
        // pattern's ZZZZ field takes its offset from the text itself.
        dateFormat.timeZone =
            if (date.last().equals('Z',ignoreCase = true)){
                TimeZone.getTimeZone("GMT")
            }else {
                TimeZone.getTimeZone("UTC")}

        // Stays empty when parsing fails, so unparseable input returns an empty string, not null
        // and not the current time.
        var formattedDate: String? = ""
        try {

            val convertedDate: Date = dateFormat.parse(date)
            formattedDate = formatDefaultDate(convertedDate)

        } catch (ignored: Exception) {
        }

        return formattedDate
    }

    /**
     * Null and the epoch (time 0) both render as empty; any other date uses the default-locale
     * medium date and time style.
     */
    fun formatDefaultDate(date: Date?): String {
        if (date == null) {
            return ""
        }
        if (date.time == 0L) {
            return ""
        }

        var formattedDate = ""
        try {
            formattedDate = DateFormat.getDateTimeInstance().format(date)
        } catch (ignored: Exception) {
        }
        return formattedDate
    }

    fun formatDefaultToDate(date: String?): Date? {
        if (date.isNullOrEmpty()) {
            return null
        }
        val dateFormat = getDateFormatter(date)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // A parse failure yields the current time; only null or empty input returns null.
        val convertedDate: Date? = try {
            dateFormat.parse(date)
        } catch (ignored: Exception) {
            Date()
        }

        return convertedDate
    }

    fun formatForChat(date: Date?): String? {
        return formatDefaultDate(date)
    }

    fun formatForGroupChat(date: String?): String? {
        if (date.isNullOrEmpty()) {
            // getInstance uses the short date and time style, which is more compact than
            // formatDefaultDate's output.
            return DateFormat.getInstance().format(Date())
        }
        val dateFormat = getDateFormatter(date)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        var formattedDate: String? = ""
        try {

            val convertedDate: Date = dateFormat.parse(date)
            formattedDate = DateFormat.getInstance().format(convertedDate)

        } catch (ignored: Exception) {
        }

        return formattedDate
    }

    @SuppressLint("SimpleDateFormat")
    fun parseChatItem(item: IMChatItem) {

        // With neither a string nor a Date there is nothing to show, and this return also skips
        // MessageHelper.parseMessage.
        if (item.date.isNullOrEmpty() && item.time == null) {
            return
        }

        if (!item.date.isNullOrEmpty()) {
            val dateFormat: DateFormat = if (item.date!!.contains("GMT",
                    ignoreCase = true)) {
                SimpleDateFormat("ccc LLL dd hh:mm:ss ZZZZ yyyy", Locale.US)

            } else if (item.date!!.matches(".*\\d{3}Z".toRegex())) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            } else if (item.date!!.last().equals('Z', ignoreCase = true)) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            } else {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
            }

            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            // An existing time is kept. The string is parsed only to fill a missing one, and a
            // ParseException stores the current time instead.
            if (item.time==null && item.date != null){
                try {
                    item.time = dateFormat.parse(item.date!!)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                    item.time = Date()
                }
            }

        }

        if (item.time!=null){
            item.displayTime = formatDefaultDate(item.time)
        }
        MessageHelper.parseMessage(item)
    }

    /**
     * A null durationSecs leaves durationDisplay untouched. Example: 3725 gives 1 hour, 2 minutes
     * and 5 seconds, shown as 1:02:05, while 125 shows as 2:05 with no leading zero on the
     * minutes.
     */
    fun parseElapsedTimeForHistory(it: CallHistory) {
        it.durationSecs?.let { durationSecs ->
            val hours = durationSecs / 3600

            val minutes = durationSecs / 60 % 60
            val secs = durationSecs % 60

            if (hours == 0L) {
                it.durationDisplay = if (minutes < 10) "%d:%02d".format(
                    minutes,
                    secs
                ) else "%02d:%02d".format(minutes, secs)
            } else {
                it.durationDisplay = "%d:%02d:%02d".format(hours, minutes, secs)
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun parseForHistory(dateFormat: String, it: CallHistory) {
        // The pattern comes from the caller and is applied in the device locale; a null time shows
        // as an empty string.
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        it.displayTime = if (it.time != null) {
            formatter.format(it.time as Date)
        } else {
            ""
        }
    }
}
