package com.zenlabex.univerge3c.mclib.api.annotation

/**
 * This annotation is applied on parameters of a web service that is designed to put the WSSession
 * value in the request header instead of the request body
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class HeaderWsSession
