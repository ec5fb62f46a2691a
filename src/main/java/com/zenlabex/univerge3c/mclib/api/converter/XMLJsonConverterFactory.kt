/*
 * Builds Retrofit converters that send request bodies as XML made from Gson's JSON output and read
 * XML responses back through Gson. Request converters use the plain Gson made in init, while
 * response converters use the Gson given to create, so custom adapters on that Gson affect
 * responses only. Each request converter also receives the wrapper tags to leave off and the
 * optional parameter injector.
 */
package com.zenlabex.univerge3c.mclib.api.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody

class XMLJsonConverterFactory private constructor(private val responseGson: Gson,private val ignoredWrapperTag:HashSet<String>,private val parametersInjector:AdditionalRequestParameters?): Converter.Factory() {
    private val gson: Gson

    init {
        gson = Gson()
    }

    override fun requestBodyConverter(type: Type?, parameterAnnotations: Array<Annotation>?,methodAnnotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, RequestBody> {
        // type!! throws NullPointerException when no type is given.
        val adapter = gson.getAdapter(TypeToken.get(type!!))
        return XMLJsonRequestBodyConverter(gson, adapter!!, type,ignoredWrapperTag,parametersInjector)
    }

    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *> {
        val adapter = responseGson.getAdapter(TypeToken.get(type!!))
        return XMLJsonResponseBodyConverter(responseGson, adapter!!, type)
    }

    companion object {
        fun create(gson: Gson?,ignoredWrapperTag:HashSet<String>,parametersInjector: AdditionalRequestParameters?): XMLJsonConverterFactory {
            // Only the Gson is checked; the overloads below pass a new Gson, and the
            // single-argument one passes no injector.
            if (gson == null) throw NullPointerException("gson == null")
            return XMLJsonConverterFactory(gson,ignoredWrapperTag,parametersInjector)
        }

        fun create(ignoredWrapperTag:HashSet<String>): XMLJsonConverterFactory {
            return create(Gson(),ignoredWrapperTag,null)
        }

        fun create(ignoredWrapperTag:HashSet<String>,parametersInjector: AdditionalRequestParameters?): XMLJsonConverterFactory {
            return create(Gson(),ignoredWrapperTag,parametersInjector)
        }
    }
}
