/*
 * Opens the asset-backed database alquran1 at version 14. These are the same name and version as
 * the other helpers, so they all share one file.
 */
package com.belvano.bayan_ul_quran_app.DB

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class SurahDBHelper(private val context: Context?) : SQLiteAssetHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
){
    companion object {
        val DATABASE_VERSION = 14
        val DATABASE_NAME = "alquran1"

    }
    /**
     * Deletes the file through AyatDBHelper's name, which is the same string as its own. The next
     * open therefore copies the database fresh from the assets.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion != newVersion) {
            val dbFile = context!!.getDatabasePath(AyatDBHelper.DATABASE_NAME)
            SQLiteDatabase.deleteDatabase(dbFile)
        } else {
            super.onUpgrade(db, oldVersion, newVersion)
        }
    }
}
