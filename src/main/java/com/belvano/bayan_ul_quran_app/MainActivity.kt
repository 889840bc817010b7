/*
 * Serves as the home screen. On first launch it seeds a "Default" bookmark folder once, guarded by
 * the "FT" flag in private shared preferences, then wires each menu tile to open another screen;
 * two tiles open the same surah list screen with different TYPE extras. loadDataProcess runs a
 * background lookup: searchInQuranTable loads every row of one surah into list and sets
 * ayatChunkNo to the index of the row whose ayat range holds the requested ayat. onPostExecute
 * then opens the tafseer screen at that index, or reports the number as not valid. The task's
 * callbacks are the only thing ordering access to list and ayatChunkNo between the UI and
 * background threads.
 */
package com.belvano.bayan_ul_quran_app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.belvano.bayan_ul_quran_app.Activities.Arz_e_muratab
import com.belvano.bayan_ul_quran_app.Activities.InformationAndAra
import com.belvano.bayan_ul_quran_app.Activities.Taqdeem
import com.belvano.bayan_ul_quran_app.Activities.Taruf
import com.belvano.bayan_ul_quran_app.DB.AyatDBHelper
import com.belvano.bayan_ul_quran_app.DataClasses.Ayat
import com.belvano.bayan_ul_quran_app.SearchActivity.SearchActivity
import com.belvano.model.BookmarkFolder

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; being lateinit, any read before onCreate throws.
     */
    lateinit var pref: SharedPreferences
    /**
     * -1 means no row matched; otherwise it is the index in list of the matching row.
     */
    var ayatChunkNo = -1
    /**
     * Holds the current surah's rows in query order, so ayatChunkNo can index into it.
     */
    var list: ArrayList<Ayat>? = null
    var ayat: EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)

        // The same preferences file holds the first-run flag read just below.
        pref = getSharedPreferences("com.belvano.bayan_ul_quran_app", Context.MODE_PRIVATE)

        //Create Default folder
        if (!pref.getBoolean("FT", false)) {
            // The folder is created once, only when the "FT" flag is absent or false.
            val folder = BookmarkFolder("Default",false)
            val fds:ArrayList<BookmarkFolder> = ArrayList()
            fds.add(folder)
            AppSharedPreferences.createNewFolder(applicationContext, fds)
            // Set only after the folder is saved, so later launches skip the seeding.
            pref.edit().putBoolean("FT", true).apply()
        }

        val main_Tafseer = findViewById<ImageView>(R.id.imageView10)
        main_Tafseer.setOnClickListener {
            val intent = Intent(this@MainActivity, SuratActivity::class.java )
            // The TAFSEER extra makes the surah list screen act differently from the QURAN tile
            // further down.
            intent.putExtra(Constants.TYPE, Constants.TAFSEER)
            startActivity(intent)
        }

        val quran_layout: LinearLayout = findViewById(R.id.quran_layout)
        quran_layout.setOnClickListener {
            val intent = Intent(this@MainActivity, SearchActivity::class.java)
            startActivity(intent)
        }

        val taqdeem_layout: LinearLayout = findViewById(R.id.taqdeem_layout)
        taqdeem_layout.setOnClickListener {
            val intent = Intent(this@MainActivity, Taqdeem::class.java)
            startActivity(intent)
        }

        val arz_layout: LinearLayout = findViewById(R.id.arzLayout)
        arz_layout.setOnClickListener {
            // The arzLayout tile opens InformationAndAra, while info_layout below opens
            // Arz_e_muratab.
            val intent = Intent(this@MainActivity, InformationAndAra::class.java)
            startActivity(intent)
        }

        val info_layout: LinearLayout = findViewById(R.id.info_layout)
        info_layout.setOnClickListener {
            val intent = Intent(this@MainActivity, Arz_e_muratab::class.java)
            startActivity(intent)
        }

        val taruf_layout: LinearLayout = findViewById(R.id.taruf_layout)
        taruf_layout.setOnClickListener {
            val intent = Intent(this@MainActivity, Taruf::class.java)
            startActivity(intent)
        }

        val bookmark_layout: LinearLayout = findViewById(R.id.bookmark_layout)
        bookmark_layout.setOnClickListener {
            val intent = Intent(this@MainActivity, ActivityBookmark::class.java)
            startActivity(intent)
        }

        val search_layout: LinearLayout = findViewById(R.id.search_layout)
        search_layout.setOnClickListener {
            val intent = Intent(this@MainActivity, SuratActivity::class.java )
            intent.putExtra(Constants.TYPE, Constants.QURAN)
            startActivity(intent)
        }

    }


    /**
     * activity starts the tafseer screen, while toasts and resources come from this MainActivity.
     */
    fun loadDataProcess(suratNo: Int, ayatNo: Int, activity: Activity) {

    val task = object : AsyncTask<Void, Void, Void>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // Cleared before each search so that indexes in list match the row order of this
            // query, and no earlier search's chunk is opened.
            list = ArrayList()
            ayatChunkNo = -1
            Toast.makeText(applicationContext, "started", Toast.LENGTH_SHORT).show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // suratNo is an Int, so only digits end up in the query text.
            val sql = "SELECT * from Qurantable where surah_id=$suratNo"
            Log.d("tryLog","there")
            // Runs off the UI thread and fills list and ayatChunkNo, which onPostExecute reads
            // back.
            searchInQuranTable(ayatNo, sql)
            return null
        }


        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)



            // Still -1 when no row's range covers ayatNo, or when the surah has no rows.
            if (ayatChunkNo != -1) {

                //Go to tafseer Activity
                val intent = Intent(activity, AyatTafseerActivity::class.java)
                intent.putExtra(Constants.SURAT_ID, suratNo)
                // The position is the matching row's index in query order, not the ayat number.
                intent.putExtra(Constants.POSITION, ayatChunkNo)

                val array = resources.getStringArray(R.array.surah_names)
                // Surah numbers start at 1: suratNo 1 reads index 0, and a number outside the
                // array's range throws.
                intent.putExtra(Constants.NAME, array[suratNo-1])

                activity.startActivity(intent)

            } else {
                ayat?.error = "Ayat no not valid"
                Toast.makeText(applicationContext, "ayat no not valid", Toast.LENGTH_SHORT).show()
            }
        }
    }
    task.execute()

    }

    /**
     * Walks the cursor once, adding every row to list and recording the last row whose range
     * covers ayatNo.
     */
    fun searchInQuranTable(ayatNo: Int, sql: String){

        val inst = AyatDBHelper(applicationContext)
        var ayatt: Ayat
        val db = inst.readableDatabase
        val cursor = db.rawQuery(sql, null)
        Log.d("tryLog", cursor.count.toString())
        for (i in 0 until cursor.count) {
            Log.d("tryLog", i.toString())
            // The cursor starts before the first row, so each step lands on row i.
            cursor.moveToNext()
            val location = cursor.getString(cursor.getColumnIndexOrThrow("ayah_location"))
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("surah_id"))
            val tafseer = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val arabic = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val urdu = cursor.getString(cursor.getColumnIndexOrThrow("Urdu"))
            val surahId = cursor.getString(cursor.getColumnIndexOrThrow("surah_id"))
            ayatt = Ayat(location, id, arabic, tafseer, urdu, surahId)
            list?.add(ayatt)
            Log.d("tryLog", ayatt.location)
            // Rows with an empty location are still added to list but never matched.
            if (ayatt.location != "") {
                // location is an ayat range such as "1-7"
                val r = ayatt.location!!.split("-").toTypedArray()
                // Both ends are inclusive: for "8-20" and ayatNo 10, 8 <= 10 <= 20 matches, and so
                // does ayatNo 20.
                if (ayatNo >= r[0].toInt() && ayatNo <= r[1].toInt()) {
                    Log.d("tryLog", ayatt.location + " found" + r[0] + "   " + r[1] + "  " + ayatNo)
                    // The row was just appended, so size - 1 is its index; if several rows match,
                    // the last one wins.
                    ayatChunkNo = list!!.size - 1
                }
            }
        }
        // Both the cursor and the helper are closed after the loop.
        cursor.close()
        inst.close()
    }

}
