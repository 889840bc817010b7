package com.belvano.bayan_ul_quran_app.DB

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

import java.io.File

/**
 * All three helpers use the same name and version, so they open one shared asset database.
 */
class AyatDBHelper(context: Context?) : SQLiteAssetHelper(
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
     * On a version change, deletes the file named DATABASE_NAME. Otherwise defers to
     * SQLiteAssetHelper.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion != newVersion) {
            val dbFile = File(DATABASE_NAME)
            SQLiteDatabase.deleteDatabase(dbFile)
        } else {
            super.onUpgrade(db, oldVersion, newVersion)
        }
    }
}
