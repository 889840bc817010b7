package com.belvano.bayan_ul_quran_app.DB

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

/**
 * All three helpers use the same name and version, so they open one shared asset database.
 */
class AyatDBHelper(private val context: Context?) : SQLiteAssetHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {
    companion object {
        val DATABASE_VERSION = 14
        val DATABASE_NAME = "alquran1"

    }
    /**
     * On a version change, deletes the app's database file named DATABASE_NAME, so the next open
     * copies it again from the assets. Otherwise defers to SQLiteAssetHelper.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion != newVersion) {
            val dbFile = context!!.getDatabasePath(DATABASE_NAME)
            SQLiteDatabase.deleteDatabase(dbFile)
        } else {
            super.onUpgrade(db, oldVersion, newVersion)
        }
    }
}
