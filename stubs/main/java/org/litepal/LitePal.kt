// Stand-in for LitePal's org.litepal.LitePal: the static entry points, handing on to DataHandler and FluentQuery.
package org.litepal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.DataHandler
import org.litepal.crud.LitePalSupport

object LitePal {

    /** Binds the ORM to the app; the database (named in assets/litepal.xml) opens on first use. */
    @JvmStatic
    fun initialize(context: Context) = DataHandler.initialize(context)

    @JvmStatic
    fun getDatabase(): SQLiteDatabase = DataHandler.getDatabase()

    @JvmStatic
    fun select(vararg columns: String): FluentQuery = FluentQuery().select(*columns)

    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery().where(*conditions)

    @JvmStatic
    fun order(column: String): FluentQuery = FluentQuery().order(column)

    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long): T = DataHandler.find(modelClass, id, false)

    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long, isEager: Boolean): T = DataHandler.find(modelClass, id, isEager)

    /** Every row, or only the rows with the given ids. */
    @JvmStatic
    fun <T> findAll(modelClass: Class<T>, vararg ids: Long): List<T> =
        if (ids.isEmpty()) FluentQuery().find(modelClass)
        else FluentQuery().where("id in (" + ids.joinToString(",") + ")").find(modelClass)

    @JvmStatic
    fun <T> findFirst(modelClass: Class<T>): T = FluentQuery().findFirst(modelClass)

    @JvmStatic
    fun count(modelClass: Class<*>): Int = DataHandler.count(modelClass, null)

    @JvmStatic
    fun <T : LitePalSupport> saveAll(collection: Collection<T>): Boolean = DataHandler.saveAll(collection)

    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int = DataHandler.deleteAll(modelClass, *conditions)
}
