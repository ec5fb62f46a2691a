/*
 * Repository bound to the given provider that declares no members of its own beyond what
 * BaseRepository supplies.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider

class CallInfoRepository(repositoryProvider: RepositoryProvider) :
    BaseRepository(repositoryProvider)
