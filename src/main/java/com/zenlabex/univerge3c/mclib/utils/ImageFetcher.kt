/*
 * Builds one Picasso instance whose downloads go through an OkHttp client configured by
 * ApiSecurityManager and whose load failures are logged.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.content.Context
import com.zenlabex.univerge3c.mclib.api.security.ApiSecurityManager
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

internal class ImageFetcher(context: Context) {

    companion object :
        SingletonHolder<ImageFetcher, Context>(::ImageFetcher) {
        /**
         * Reads picasso from the instance the holder's get() returns.
         */
        val picasso: Picasso
            get() {
                return get().picasso
            }
    }

    private val httpClientBuilder = OkHttpClient.Builder()

    val picasso: Picasso

    init {
        val picassoBuilder = Picasso.Builder(context)
        // Runs before build() so the downloader's client carries that configuration.
        ApiSecurityManager.secure(httpClientBuilder)
        
        picassoBuilder.downloader(OkHttp3Downloader(httpClientBuilder.build()))
        picassoBuilder.listener { _, uri, exception ->
            LogManager.e("Error loading image\nUri: $uri\n${exception.message}")
        }
        picasso = picassoBuilder.build()
    }
}
