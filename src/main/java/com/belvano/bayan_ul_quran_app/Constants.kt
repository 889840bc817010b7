/*
 * Holds the string keys shared across screens for intent extras and preference entries, so the
 * sender and the receiver use identical text.
 */
package com.belvano.bayan_ul_quran_app

import com.belvano.model.BookmarkFolder

import java.util.ArrayList

object Constants {

    val SURAT_ID = "SuratId"
    val AYAT_LIST = "AyatId"
    val TYPE = "type"
    val NAME = "surahname"
    val QURAN="quran"
    val TAFSEER="tafseeer"
    val ARABIC_FONT ="arabic_font_name"
    val URDU_FONT = "uedu_font_name"
    val ARABIC_FONT_SIZE = "arabic_font_size"
    val URDU_FONT_SIZE = "urdu_font_size"
    val POSITION="position"
val LOCATION="location"
    /**
     * This is a mutable list of BookmarkFolder that lives for the process and is shared by every
     * caller.
     */
    var removedFolders:ArrayList<com.belvano.model.BookmarkFolder> = java.util.ArrayList()
val SHOWTAFSEER="SHOWTAFSEER"
    val FONTSIZE="fontsize"
    val SURAT_NAME="surat_name"
    val SEARCH_WORD="searchworld"
    val QUERY="query"
}
