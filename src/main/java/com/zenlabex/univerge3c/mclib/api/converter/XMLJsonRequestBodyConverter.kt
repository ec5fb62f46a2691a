/*
 * Turns a request object into an XML body by first writing it with the Gson adapter as JSON,
 * parsing that into a JSONObject and rendering it as XML. Injected parameters are then prepended,
 * and the result is wrapped in the class's Wrapper tag unless that tag is in ignoredWrapperTag.
 * Injection happens before wrapping, so injected elements end up inside the root element.
 */
package com.zenlabex.univerge3c.mclib.api.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.converter.utils.xml.JSONException
import com.zenlabex.univerge3c.mclib.api.converter.utils.xml.JSONObject
import com.zenlabex.univerge3c.mclib.api.converter.utils.xml.XML
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

internal class XMLJsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>, type: Type,private val ignoredWrapperTag:HashSet<String>,private val parametersInjector:AdditionalRequestParameters?) : Converter<T, RequestBody> {
    /**
     * A parameterised type such as List<X> is not a Class, so this cast throws ClassCastException
     * for it.
     */
    private val clazz:Class<T> = type as Class<T>

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the writer flushes it, so the buffer holds the whole JSON before it is read.
        jsonWriter.close()
        val json = buffer.readUtf8()
        buffer.close()
        val jsonObject: JSONObject?
        var xml = ""
        try {
            // The JSON must be an object; arrays or primitives throw JSONException, which becomes
            // an IOException.
            jsonObject = JSONObject(json)
            if (jsonObject != null) {
                xml = XML.toString(jsonObject)
            }
        } catch (e: JSONException) {
            // On a JSON error, the request is not built and the error is raised to the caller.
            throw IOException("Request body is not a JSON object", e)
        }

        // Example: Wrapper "req", injected {"id"="5"}, body "<a>1</a>" gives
        // "<req><id>5</id><a>1</a></req>".
        xml = addXMLRoot(injectParameters(xml))

        return RequestBody.create(MEDIA_TYPE, xml)
    }

    private fun addXMLRoot(xml:String):String{
        var retval = xml
        if(clazz.isAnnotationPresent(Wrapper::class.java)){
            val wrapper = clazz.getAnnotation(Wrapper::class.java)
            val tag = wrapper.value
            // An ignored tag sends the body unwrapped, without the root element.
            if(ignoredWrapperTag.contains(tag)){
                return retval
            }
            // An empty Wrapper value leaves the body unwrapped as well.
            if(tag.isNotEmpty()){
                val startTag = String.format("<%s>",tag)
                val endTage = String.format("</%s>",tag)

                retval = startTag+retval+endTage
            }
        }
        return retval
    }

    // Prepends the injected parameters whose tags are not already present in the body
    private fun injectParameters(xml:String):String{
        var retval = xml
        parametersInjector?.let {
            val builder = StringBuilder()
            val map = it.createParameters(clazz)
            // The check looks for an exact "<tag>" anywhere in the body, so a nested element of
            // that name also counts as present, while one with attributes does not.
            val injectTags = map.keys.filterNot { tag ->
                xml.contains("<"+tag+">")
            }
            // Tags are written in the map's iteration order.
            injectTags.forEach { tag ->
                builder.append("<"+tag+">"+map[tag]+"</"+tag+">")
            }
            retval = builder.append(retval).toString()
        }
        return retval
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
