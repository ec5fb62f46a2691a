/*
 * Reads an XML response, drops empty elements, strips the class's Wrapper root tags, converts the
 * XML to a JSONObject and reads that JSON through the Gson adapter into T. Empty elements are
 * removed before the root is stripped, so a root with no content vanishes completely. A
 * JSONException from parsing becomes an IOException, and an empty JSON string yields null.
 */
package com.zenlabex.univerge3c.mclib.api.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.converter.utils.xml.JSONException
import com.zenlabex.univerge3c.mclib.api.converter.utils.xml.XML
import java.io.IOException
import java.lang.reflect.Type
import java.util.regex.Pattern
import okhttp3.ResponseBody
import retrofit2.Converter

internal class XMLJsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>,type: Type) : Converter<ResponseBody, T?> {
    private val clazz:Class<T> = type as Class<T>

    private fun removeXMLEmptyTags(xml:String):String{
        var retval = xml

        // Removes every self-closing element, with or without attributes.
        retval = removeXMLEmptyTags(retval,"<[^>]+\\/>")
        // The backreference only matches a close tag whose text equals the whole open tag, so
        // empty elements with attributes are kept.
        retval = removeXMLEmptyTags(retval,"<([^>/][^>]*)><\\/\\1>")
        // Keep removing empty element pairs until nothing more is removed
        var beforeLine:Int
        // Repeats because removing an inner pair can empty its parent: "<a><b></b></a>" becomes
        // "<a></a>", then "".
        do{
            beforeLine = retval.length
            retval = removeXMLEmptyTags(retval,"<([^>/][^>]*)><\\/\\1>")
        }while (beforeLine != retval.length)
        return retval
    }

    /**
     * One replaceAll removes every non-overlapping match in the input; pairs exposed by that
     * removal are left to the caller's repeat loop.
     */
    private fun removeXMLEmptyTags(xml: String,regex: String):String{
        var retval = xml
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(retval)

        while (matcher.find()) {
            retval = matcher.replaceAll("")
        }
        return retval
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        val xmlString = value.string()
        var newString = xmlString
        // An empty body skips cleanup and is passed to the parser as is.
        if(xmlString!=null && xmlString.isNotEmpty()){
            newString = removeXMLRoot(removeXMLEmptyTags(xmlString))
        }
        var jsonString:String? = null
        try {
            val jsonObject = XML.toJSONObject(newString)
            jsonString = jsonObject.toString()
        } catch (e: JSONException) {
            // Unparseable XML is reported to the caller as an IOException.
            throw IOException("Could not parse XML response", e)
        }

        if (jsonString != null && jsonString.isNotEmpty()) {
            val mediaType = value.contentType()
            // The JSON is wrapped in a new body only to get a character stream that Gson can read.
            val newValue = ResponseBody.create(mediaType, jsonString)
            val jsonReader = gson.newJsonReader(newValue.charStream())
            return try {
                adapter.read(jsonReader)
            } finally {
                value.close()
            }
        }
        return null
    }

    /**
     * replace removes every exact "<tag>" and "</tag>", not only the outermost: with Wrapper
     * "resp", "<resp><a>1</a></resp>" becomes "<a>1</a>". A root tag with attributes is not
     * matched.
     */
    private fun removeXMLRoot(xml:String):String{
        var retval = xml
        if(clazz.isAnnotationPresent(Wrapper::class.java)){
            val wrapper = clazz.getAnnotation(Wrapper::class.java)
            val tag = wrapper.value
            if(tag.isNotEmpty()){
                val startTag = String.format("<%s>",tag)
                val endTag = String.format("</%s>",tag)

                retval = retval.replace(startTag,"")
                retval = retval.replace(endTag,"")
            }
        }
        return retval
    }
}
