package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * 設定オブジェクト取得要求
 */
@Wrapper("listConfigObjectRequest")
@HeaderUserID
class ListConfigObjectRequest : Serializable
