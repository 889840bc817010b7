/*
 * Shows the ayah locations of one surah as a tappable list and opens a detail screen for the
 * chosen ayah. onCreate reads the surah name and id from the launching intent and sets up the
 * RecyclerView. loadDataProcess then creates the shared list and adapter on the UI thread before a
 * background task queries every row of that surah. Each row is built into an Ayat and posted
 * through the handler, so the list only grows and redraws on the UI thread. Tapping an item starts
 * AyatTafseerActivity with the item's position and the surah id and name.
 */
package com.belvano.bayan_ul_quran_app

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvano.bayan_ul_quran_app.DB.AyatDBHelper
import com.belvano.bayan_ul_quran_app.DataClasses.Ayat

import java.util.ArrayList

class AyatNumberingActivity : AppCompatActivity() {
    var surahRecycler: RecyclerView? = null
    var list: ArrayList<Ayat>? = null
    var adapter: AyatAdapter? = null
    var handler: Handler? = null
    var pref: SharedPreferences? = null
    var showTafseer: Boolean =false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ayat_numbering)
        // The showTafseer flag and the settings dialog read from this preferences file, so it must
        // be opened before either of them.
        pref = getSharedPreferences("com.example.bayan_ul_quran_app", Context.MODE_PRIVATE)

        // The !! throws if the activity is started without extras, and the title falls back to an
        // empty string when the name is missing.
        findViewById<TextView>(R.id.textView4).text = intent.extras!!.getString(Constants.NAME, "")
showTafseer=pref!!.getBoolean(Constants.SHOWTAFSEER,false)
        // A Handler built on the main thread posts to the main looper. It must exist before
        // loadDataProcess, because handler?.post silently drops rows while the handler is null.
        handler = Handler()
        surahRecycler = findViewById<RecyclerView>(R.id.ayatRecycler)
        surahRecycler?.layoutManager = LinearLayoutManager(applicationContext)
        // This runs after the layout manager and handler are set, so the adapter can attach and
        // queued rows can be delivered.
        loadDataProcess(this@AyatNumberingActivity)
        findViewById<ImageView>(R.id.imageView4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var d = Dialog(this@AyatNumberingActivity)
                d.setContentView(R.layout.setting_dialoge)
                var seekBar = d.findViewById<SeekBar>(R.id.seekBar)
                seekBar.max = 100
                seekBar.setMin(10)
                // The value defaults to 22 when nothing is stored, within the bar's 10 to 100
                // range.
                var i = pref?.getInt(Constants.FONTSIZE, 22)
                seekBar.progress = i!!
                // The listener is attached after the progress is set, so opening the dialog does
                // not write a value.
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Stores the chosen font size and redraws the list
                    override fun onProgressChanged(seekBar: SeekBar, i: Int, p2: Boolean) {
                        pref!!.edit().putInt(Constants.FONTSIZE, seekBar.progress).apply()
                        adapter?.notifyDataSetChanged()


                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {


                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {


                    }
                })
                d.show()
            }

        }
        )
        findViewById<ImageView>(R.id.imageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })


    }

    fun loadDataProcess(activity: AyatNumberingActivity) {

        // onPreExecute runs on the UI thread before doInBackground, so the list and adapter exist
        // before any row is posted. onPostExecute adds nothing, because rows arrive through the
        // handler instead.
        object : AsyncTask<Void, Void, Void>() {
            override fun onPreExecute() {
                super.onPreExecute()
                list = ArrayList<Ayat>()
                adapter = AyatAdapter(this@AyatNumberingActivity.applicationContext, activity)
                surahRecycler?.adapter = adapter


            }

            override fun doInBackground(vararg p0: Void?): Void? {
                Log.d("tryLog", "there")
                // The surah id defaults to 1. For example, id 2 gives "SELECT * from Qurantable
                // where surah_id=2".
                searchInQuranTable("SELECT * from " + DBHelper.TABLE_NAME + " where " + DBHelper.SURAHID + "=" + intent.extras!!.getInt(Constants.SURAT_ID, 1))
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)


            }
        }
            .execute()

    }

    /**
     * This runs on the background thread and turns each cursor row into an Ayat for the adapter.
     */
    fun searchInQuranTable(query: String) {
        val db = AyatDBHelper(applicationContext).readableDatabase
        val cursor = db.rawQuery(query,null)
       Log.d("tryLog",cursor.count.toString())
        var i = 0
        // Each pass calls moveToNext exactly once, so every one of the count rows is visited once.
        while(i<cursor.count) {
            cursor.moveToNext()
            val location =cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.LOCATION))
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(DBHelper.SURAHID))
            val arabic= cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.AYAT_ARABIC))
            val tafseer= cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.AYAT_ARABIC))
            val urdu =cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.URDU))
           // This reads the same column as id, once as an Int and once as a String.
           val surahId=cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.SURAHID))
            val model = Ayat(location,id,arabic,tafseer,urdu,surahId)
            // Rows are handed to the adapter on the UI thread
            handler?.post(object : Runnable {
                override fun run() {
                    // Each posted row adds one item and redraws the whole list, so a surah of N
                    // rows triggers N full refreshes.
                    adapter!!.addAyat(model)
                    Log.d("tryLog","in handler")
                    adapter!!.notifyDataSetChanged()
                }
            })
            i++
        }
        // The runnables only capture the built models, so closing the cursor and database here
        // does not affect the queued posts.
        cursor.close()
        db.close()

    }

    /**
     * The adapter reads the activity's list field rather than holding its own copy. getItemCount's
     * !! therefore needs list to have been set in onPreExecute.
     */
    inner class AyatAdapter(val con: Context, val activity: AyatNumberingActivity) : RecyclerView.Adapter<AyatAdapter.viewHolder>() {

        fun addAyat(model: Ayat) {
            list!!.add(model)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AyatAdapter.viewHolder {
            val v= LayoutInflater.from(con).inflate(R.layout.card_for_ayat_numbering,parent,false)
            return viewHolder(v)
        }



        override fun getItemCount(): Int {
            return list!!.size
        }

        override fun onBindViewHolder(holder: viewHolder, position: Int) {
            holder.number.text = list?.get(position)?.urduloc
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, AyatTafseerActivity::class.java)
                    // This is the adapter index captured at bind time. The SURAT_NAME extra below
                    // is filled from the same NAME value as the NAME extra.
                    intent.putExtra(Constants.POSITION,position)
                    intent.putExtra(Constants.SURAT_ID, this@AyatNumberingActivity.intent.extras!!.getInt(Constants.SURAT_ID, 1))
                    intent.putExtra(Constants.NAME, this@AyatNumberingActivity.intent.extras!!.getString(Constants.NAME, ""))
                    intent.putExtra(Constants.SURAT_NAME, this@AyatNumberingActivity.intent.extras!!.getString(Constants.NAME, ""))
                    activity.startActivity(intent)
                }
            })
        }

        inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val number: TextView = itemView.findViewById<TextView>(R.id.textView7)

        }
    }
}
