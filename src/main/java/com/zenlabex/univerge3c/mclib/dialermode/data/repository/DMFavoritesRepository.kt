/*
 * Keeps favorite contacts as ids in a SQLite table and resolves them through the device contacts
 * repository into favoritesMap. addFavorite inserts an id and then resolves it, while getFavorites
 * rebuilds the whole map from the stored ids. An id whose contact can no longer be found is
 * deleted from the table as it is resolved. isFavorite and getFavoritesCached read only the map,
 * so they reflect the last getFavorites, addFavorite or removeFavorites result. Table writes in
 * addFavorite and removeFavorites happen when those methods are called, before anyone subscribes.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils

import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

import io.reactivex.Flowable

import java.util.Collections

class DMFavoritesRepository(
    repositoryProvider: RepositoryProvider
) : BaseRepository(repositoryProvider) {

    private var dbHandler:DMFavoritesDBHandler

    init {
        dbHandler = DMFavoritesDBHandler(MCApplication.application.applicationContext)
    }

    private fun getDeviceContactRepository(): DeviceContactsRepository {
        return getRepository(DeviceContactsRepository::class.java)
    }
    /**
     * Contact id to resolved contact; holds only ids the device contacts repository could resolve.
     */
    internal val favoritesMap = HashMap<String, BaseInfo>()

    /**
     * A lookup that returns null deletes the stored id, so a contact removed from the device drops
     * out of favorites for good.
     */
    private fun processFavorite(contactId: String) {
        val info = getDeviceContactRepository().getContactByID(contactId)
        if (info != null) {
            favoritesMap[contactId]=info
        }
        else {
            dbHandler.removeFavorite(contactId)
        }
    }

    /**
     * The insert runs right away as the argument to just; only the cache update waits for
     * subscription.
     */
    fun addFavorite(contactId:String): Flowable<Boolean> {
        return Flowable.just(dbHandler.addFavorite(contactId)).map { added ->
            if(added) {
                processFavorite(contactId)
            }
            added
        }
    }

    fun getFavorites(): Flowable<ArrayList<BaseInfo>> {
        // The ids are read at call time, not at subscription.
        val ids = dbHandler.getFavorites()

        // The map is cleared first, so with device contacts disabled or the contact group empty
        // the result is an empty list while the stored ids stay untouched.
        return Flowable.just(ids).map { list ->
            favoritesMap.clear()

            if(getDeviceContactRepository().areDeviceContactsEnabled) {
                if(getDeviceContactRepository().getDeviceContactsGroup().contactsInfo.isNotEmpty()) {
                    list.forEach { id ->
                        processFavorite(id)

                    }
                }
            }

            ArrayList(favoritesMap.values)
        }
    }

    fun getFavoritesCached () : ArrayList<BaseInfo> {
        return ArrayList(favoritesMap.values)
    }

    fun isFavorite(contactId: String): Boolean {
        return favoritesMap.containsKey(contactId)
    }

    /**
     * Rows are deleted at call time; the cache drops the ids only when at least one row was
     * removed.
     */
    fun removeFavorites(contactIds: ArrayList<String>): Flowable<Boolean> {
        return Flowable.just(dbHandler.removeFavorites(contactIds)).map {
            if (it){
                contactIds.forEach { id ->
                    favoritesMap.remove(id)
                }
            }
            it
        }
    }

    class DMFavoritesDBHandler(context: Context
    ) : SQLiteOpenHelper(context, DB_NAME, null, VERSION) {

        companion object {
            val DB_NAME = "favorites_db"
            val VERSION = 1
            const val TABLE_NAME = "favorites"
            const val COLUMN_CONTACT_ID = "contact_id"
        }

        override fun onCreate(db: SQLiteDatabase?) {
            var query = "CREATE TABLE ${TABLE_NAME} (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMN_CONTACT_ID TEXT)"
            db?.execSQL(query)
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            onCreate(db)
        }

        /**
         * Adding an id that is already stored inserts a second row, which getFavorites later
         * resolves into the same map key.
         */
        fun addFavorite(contactId: String) : Boolean {
            val db = this.writableDatabase

            val values = ContentValues().apply {
                put(COLUMN_CONTACT_ID, contactId)
            }

            val id = db.insert(DMFavoritesDBHandler.TABLE_NAME, null, values)
            db.close()
            // If the insert method returns "-1" then the insert operation is unsuccessfull.
            return id != -1L
        }

        /**
         * True only when at least one row matched the id.
         */
        fun removeFavorite(contactId: String) : Boolean {
            val db = this.writableDatabase
            return db.delete(
                DMFavoritesDBHandler.TABLE_NAME,
                DMFavoritesDBHandler.COLUMN_CONTACT_ID+" =?",
                arrayOf(contactId)) > 0
        }

        fun clearFavirotes() {
            val db = this.writableDatabase
            db.delete(
                DMFavoritesDBHandler.TABLE_NAME,
                null,
                null
            )
            db.close()
        }

        fun getFavorites() : ArrayList<String> {
            var contactIds : ArrayList<String> = ArrayList()

            val db = this.readableDatabase
            val cursor = db.rawQuery("SELECT * FROM $TABLE_NAME", null)

            if(cursor.moveToFirst()) {
                do {
                    var id = cursor.getString(cursor.getColumnIndex(DMFavoritesDBHandler.COLUMN_CONTACT_ID))
                    contactIds.add(id)
                } while (cursor.moveToNext())
            }

            cursor.close()
            return contactIds
        }

        fun removeFavorites(contactIds: ArrayList<String>) : Boolean {
            val db = this.writableDatabase
            // One placeholder per id, e.g. three ids give "contact_id IN (?,?,?)" bound to those
            // three values.
            val whereClause = "${DMFavoritesDBHandler.COLUMN_CONTACT_ID} IN (${TextUtils.join(",", Collections.nCopies(contactIds.size, "?"))})"
            return db.delete(
                DMFavoritesDBHandler.TABLE_NAME,
                whereClause,
                contactIds.toTypedArray()) > 0
        }
    }
}
