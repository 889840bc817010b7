/*
 * Lists the verses of one surah, whose id, name and starting position come in as intent extras.
 * onCreate reads the extras and starts loadDataProcess. That task sets up the adapter on the UI
 * thread, runs searchInQuranTable in the background, and then scrolls to the starting position.
 * Each row becomes an Ayat that is posted through the Handler, so it is added to the shared list
 * on the main thread. The header icon and each row open AyatTafseerActivity with a verse position.
 */
package com.belvano.bayan_ul_quran_app

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvano.bayan_ul_quran_app.DB.AyatDBHelper
import com.belvano.bayan_ul_quran_app.DataClasses.Ayat

class AyatActivity : AppCompatActivity() {
    var surahRecycler: RecyclerView? = null
    var adapter: AyatAdapter? = null
    /**
     * Created in onCreate on the main thread, so blocks posted to it run there. searchInQuranTable
     * skips posting while it is null.
     */
    var handler: Handler? = null
    /**
     * The activity and its inner AyatAdapter share this list, and the adapter reads and appends to
     * it directly. Each run of loadDataProcess replaces it with an empty list.
     */
    var list: ArrayList<Ayat>? = null
    var pref: SharedPreferences? = null
    var cposition = 0
    var showTafseer = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ayat)
        pref = getSharedPreferences("com.example.bayan_ul_quran_app", Context.MODE_PRIVATE)
        val textView = findViewById<TextView>(R.id.textView4)
        textView.text = intent.extras!!.getString(Constants.NAME, "")
        cposition = intent.extras!!.getInt(Constants.POSITION, 0)
        showTafseer = pref!!.getBoolean(Constants.SHOWTAFSEER, false)
        handler = Handler()
        surahRecycler = findViewById<RecyclerView>(R.id.ayatRecycler)
        val layoutManager = LinearLayoutManager(applicationContext)
        surahRecycler?.setLayoutManager(layoutManager)
        loadDataProcess(this)
        findViewById<ImageView>(R.id.imageView4).setOnClickListener(View.OnClickListener { v: View? ->
            val intent = Intent(this, AyatTafseerActivity::class.java)
            Log.d("tryPos", layoutManager.findFirstCompletelyVisibleItemPosition().toString())
            // This passes the first partly visible row, not the fully visible one logged above.
            // With no rows on screen, the value is RecyclerView.NO_POSITION (-1).
            intent.putExtra(Constants.POSITION, layoutManager.findFirstVisibleItemPosition())
            intent.putExtra(
                Constants.SURAT_ID,
                getIntent().extras!!.getInt(Constants.SURAT_ID, 1)
            )
            intent.putExtra(Constants.NAME, getIntent().extras!!.getString(Constants.NAME, ""))
            // The icon is animated as a shared element named mtrans. After starting the new
            // screen, finish removes this one from the back stack.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                findViewById(R.id.imageView4),
                "mtrans"
            )
            startActivity(intent, options.toBundle())
            finish()
        })
    }

    fun loadDataProcess(activity: AyatActivity) {
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun onPreExecute() {
                super.onPreExecute()
                // The list and adapter are created here, before doInBackground posts any row,
                // because each posted block dereferences adapter with !!.
                list = ArrayList()
                adapter = AyatAdapter(applicationContext, activity)
                surahRecycler?.setAdapter(adapter)
            }

            override fun doInBackground(vararg voids: Void?): Void? {
                Log.d("tryLog", "there")
                // The surah id is read as an int extra, with 1 as the default, so only an integer
                // is appended to the query.
                searchInQuranTable("SELECT * from Qurantable where surah_id=" + intent.extras!!.getInt(Constants.SURAT_ID, 1))
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                // The row posts were queued on the main looper while the query ran, ahead of this
                // callback, so the rows are normally in place before the scroll.
                surahRecycler?.scrollToPosition(cposition)
            }
        }.execute()
    }

    fun searchInQuranTable(query2: String?) {
        val dbHelper = AyatDBHelper(applicationContext)
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery(query2, null)
        Log.d("tryLog", cursor.count.toString() + "")
        // The loop calls moveToNext once per counted row, in cursor order, and an empty result
        // adds nothing. surah_id is read twice, once as an int and once as a string, for the Ayat
        // constructor.
        for (i in 0 until cursor.count) {
            cursor.moveToNext()
            val tlocation = cursor.getString(cursor.getColumnIndexOrThrow("ayah_location"))
            val tsurah_id = cursor.getInt(cursor.getColumnIndexOrThrow("surah_id"))
            val tarabicNoharkot = cursor.getString(cursor.getColumnIndexOrThrow("Arabic_"))
            val tarabic = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val turdu = cursor.getString(cursor.getColumnIndexOrThrow("Urdu"))
            val tid = cursor.getString(cursor.getColumnIndexOrThrow("surah_id"))
            val model = Ayat(tlocation, tsurah_id, tarabicNoharkot, tarabic, turdu, tid)
            // model is a new val on each pass, so each posted block adds its own verse. The whole
            // list is redrawn once per verse.
            if (handler != null) handler!!.post {
                adapter!!.addAyat(model)
                Log.d("tryLog", "in handler")
                adapter!!.notifyDataSetChanged()
            }
        }
        cursor.close()
        dbHelper.close()
    }

    inner class AyatAdapter(val con: Context, val activity: AyatActivity) : RecyclerView.Adapter<AyatAdapter.viewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
            val view = LayoutInflater.from(con).inflate(R.layout.card_for_ayat, parent, false)
            return viewHolder(view)
        }

        override fun getItemCount(): Int {
            return list!!.size
        }

        override fun onBindViewHolder(holder: viewHolder, position: Int) {
            if (list!![position].arabic != null) {
                Log.d("tryText", list!![position].arabic + "")
                // Blue colour rules in the stored HTML are changed to black before parsing. The
                // flag form of fromHtml needs API 24 or newer.
                holder.name.text = Html.fromHtml(list!![position].arabic?.replace("color: blue;", "color: black;"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            }
            holder.itemView.setOnClickListener(View.OnClickListener {
                val intent = Intent(activity, AyatTafseerActivity::class.java)
                // The surah goes along as the header icon hands it on, with the position this row
                // was bound at.
                intent.putExtra(Constants.SURAT_ID, getIntent().extras!!.getInt(Constants.SURAT_ID, 1))
                intent.putExtra(Constants.NAME, getIntent().extras!!.getString(Constants.NAME, ""))
                // This is the index the row was bound at, captured when the listener was set.
                intent.putExtra(Constants.POSITION, position)
                activity.startActivity(intent)
            })
        }

        fun addAyat(model: Ayat) {
            list!!.add(model)
            Log.d("tryCount", list!!.size.toString() + "   " + model.arabic)
        }

        inner class viewHolder : RecyclerView.ViewHolder {
            val name: TextView

            constructor(itemView: View) : super(itemView) {
                name = itemView.findViewById(R.id.textView2)
            }
        }
    }
}
