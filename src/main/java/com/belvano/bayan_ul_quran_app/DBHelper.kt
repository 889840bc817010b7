/*
 * Names the table and columns of the Quran database used to build queries and read cursors.
 */
package com.belvano.bayan_ul_quran_app

class DBHelper{

    companion object QuranTable{
        const val LOCATION = "ayah_location"
        const val ID = "surah_id"
        /**
         * ID and SURAHID name the same column, as do AYAT_ARABIC and AYAT_TAFSEER.
         */
        const val SURAHID = "surah_id"
        const val AYAT_ARABIC = "Arabic"
        const val AYAT_ARABIC_= "Arabic_"
        const val AYAT_TAFSEER = "Arabic"
        const val TABLE_NAME = "Qurantable"
        const val URDU = "Urdu"
        const val TITLE_TAKDEEM = "EnglishName"
        const val ARABIC_NAME="ArabicName"
    }

}
