/*
 * Opens the shared alquran1 database at version 14; TarufItem reads its Surahs table through this
 * helper.
 */
package com.belvano.bayan_ul_quran_app.DB

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class TakdeemDBHelper(private val context: Context?) : SQLiteAssetHelper(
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
     * Whenever the versions differ, the file is deleted, which forces a fresh copy from the assets
     * on the next open.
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
