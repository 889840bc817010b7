/*
 * Searches the Arabic text of verses and lists the matches, opening a detail screen when one is
 * tapped. A button click checks the search box, shows the progress bar and calls
 * findRelevantChunks. That method swaps in a fresh result list and adapter on the UI thread, then
 * runs searchInQuranTable in the background. Each cursor row becomes an Ayat that is posted
 * through handler to the main thread, where the inner adapter appends it to the shared list field.
 * The adapter reads list, array, query and searchBar straight from the activity, so these must be
 * set before rows bind or are clicked.
 */
package com.belvano.bayan_ul_quran_app.SearchActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.DB.AyatDBHelper
import com.belvano.bayan_ul_quran_app.DataClasses.Ayat
import com.belvano.bayan_ul_quran_app.R

import java.util.ArrayList

class SearchActivity : AppCompatActivity() {
    /**
     * Replaced by a new instance on each search, and null until the first one.
     */
    var adapter: AyatAdapter? = null
    var searchRecycler: RecyclerView? = null
    var searchBar: EditText? = null
    /**
     * Holds the SQL text of the latest search, which is passed on when a result is opened.
     */
    var query: String? = null
    var handler: Handler? = null
    var bar: ProgressBar? = null
    /**
     * Holds the rows the adapter shows; each search points it at a new list.
     */
    var list: ArrayList<Ayat>? = null
    /**
     * Holds surah names indexed by surah number minus one.
     */
    var array: Array<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        array = resources.getStringArray(R.array.surah_names)
        // Created on the main thread, so runnables posted from the background search run on the UI
        // thread.
        handler = Handler()
        searchRecycler = findViewById(R.id.s_recycler)
        bar = findViewById(R.id.progressBar2)
        searchRecycler?.layoutManager = LinearLayoutManager(applicationContext)
        // adapter is still null here, so the list stays empty until a search sets one.
        searchRecycler?.adapter = adapter
        searchBar = findViewById(R.id.editText2)
        findViewById<ImageView>(R.id.imageView41).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                // Only an exactly empty box is rejected; text made only of spaces still runs a
                // search.
                if (searchBar?.getText().toString().equals("")) {
                    searchBar?.setError("Enter text")
                } else {
                    bar?.setVisibility(View.VISIBLE)
                    findRelevantChunks(searchBar?.getText().toString(), this@SearchActivity)
                }
            }
        })
    }

    fun findRelevantChunks(searchText: String, activity: Activity) {
        val rows = ArrayList<Ayat>()
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun onPreExecute() {
                super.onPreExecute()
                // Runs on the UI thread before the background work, so list already points at rows
                // when the first posted row arrives.
                list = rows
                adapter = applicationContext.let { AyatAdapter(it, activity) }
                searchRecycler?.setAdapter(adapter)
            }

            override fun doInBackground(vararg params: Void?): Void? {
                Log.d("tryLog", "there")
                // Single quotes are doubled so the search text stays inside the SQL string literal
                query = "SELECT * from Qurantable where Arabic LIKE '%" + searchText.replace("'", "''") + "%'"
                // Runs on the worker thread and passes rows to the UI through handler instead of
                // returning them.
                searchInQuranTable(query, rows)
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
            }
        }.execute()
    }
    /**
     * Rows are added only while rows is still the shown list, so a later search drops what is left
     * of this one.
     */
    fun searchInQuranTable(query: String?, rows: ArrayList<Ayat>) {

        val dbHelper = AyatDBHelper(applicationContext)
        val database = dbHelper.readableDatabase
        val cursor = database.rawQuery(query, null)

        Log.d("tryLog", cursor.getCount().toString())
        // Hides the progress bar as soon as the query returns, before any rows are posted.
        handler?.post( object :Runnable {
            public override fun run() {
                bar?.setVisibility(View.GONE)
            }
        })
        // The cursor starts before the first row, so each moveToNext lands on row i.
        for (i in 0 until cursor.getCount()) {
            cursor.moveToNext()
            val surahId = cursor.getString(cursor.getColumnIndexOrThrow("surah_id"))
            val location = cursor.getString(cursor.getColumnIndexOrThrow("ayah_location"))
            // id and surahId both read the surah_id column, once as a number and once as text.
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("surah_id"))
            val arabic = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val tafseer = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val urdu = cursor?.getString(cursor.getColumnIndexOrThrow("Urdu"))
            val model = Ayat(location, id, arabic, tafseer, urdu, surahId)
            // Each row is posted separately, so results appear one at a time and the whole list
            // refreshes once per row.
            handler?.post(object : Runnable {
                public override fun run() {
                    if (list !== rows) return
                    adapter!!.addAyat(model)
                    Log.d("tryLog", "in handler")
                    adapter!!.notifyDataSetChanged()
                }
            })
        }
        cursor.close()
        database.close()
    }

    inner class AyatAdapter(val con: Context, val activity: Activity) : RecyclerView.Adapter<AyatAdapter.viewHolder>() {

        /**
         * Appends to the activity's list field, which getItemCount and onBindViewHolder also read.
         */
        fun addAyat(model: Ayat) {
            list!!.add(model)
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
            val view: View = LayoutInflater.from(con).inflate(R.layout.card, parent, false)
            return viewHolder(view)
        }

        public override fun getItemCount(): Int {
            return list!!.size
        }

        inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val number: TextView
            val surahName: TextView

            init {
                number = itemView.findViewById(R.id.textView9)
                surahName = itemView.findViewById(R.id.textView7)
            }
        }

        public override fun onBindViewHolder(holder: viewHolder, position: Int) {
            holder.number.setText(list?.get(position)?.urduloc)
            // Surah numbers start at 1, so a surahId of "2" selects array[1]. A null or
            // non-numeric surahId makes parseInt throw.
            holder.surahName.setText(
                if (array == null) null else array!! [
                        Integer.parseInt(list?.get(position)?.surahId)-1
                    ]
            )
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    val intent: Intent = Intent(activity, SearchTafseerActivity::class.java)
                    // position is the row's index within the results of the current search.
                    intent.putExtra(Constants.POSITION, position)
                    intent.putExtra(Constants.QUERY, query)
                    intent.putExtra(Constants.SEARCH_WORD, searchBar?.getText().toString())
                    intent.putExtra(Constants.SURAT_ID, list!![position].id)
                    intent.putExtra(Constants.NAME, list?.get(position)?.location)
                    intent.putExtra(Constants.SURAT_NAME, if (array == null) null else array!! [
                            Integer.parseInt(list?.get(position)?.surahId)-1])
                    activity.startActivity(intent)
                }
            })
        }
    }
}
