/*
 * Shows one ayat of a surah at a time in a WebView. The user can step or swipe between ayat,
 * change the text zoom, switch to AyatActivity or toggle a bookmark kept in AppSharedPreferences.
 * onCreate reads the surah name, start position and optional location from the intent, wires the
 * views and starts loadDataProcess. That method fills list from the Qurantable rows of the surah
 * and caches the saved bookmarks on a background thread. Until onPostExecute sets ready, the
 * arrows do nothing, and currentPosition is the shared index read by the arrows, the bookmark
 * dialog and the AyatActivity hand-off.
 */
package com.belvano.bayan_ul_quran_app

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.belvano.Adapters.FolderAdapter
import com.belvano.bayan_ul_quran_app.Constants.FONTSIZE
import com.belvano.bayan_ul_quran_app.Constants.LOCATION
import com.belvano.bayan_ul_quran_app.Constants.NAME
import com.belvano.bayan_ul_quran_app.Constants.POSITION
import com.belvano.bayan_ul_quran_app.Constants.SURAT_ID
import com.belvano.bayan_ul_quran_app.Constants.SURAT_NAME
import com.belvano.bayan_ul_quran_app.DB.AyatDBHelper
import com.belvano.bayan_ul_quran_app.DataClasses.Ayat
import com.belvano.model.Bookmark

class AyatTafseerActivity : AppCompatActivity() {

    var pref: SharedPreferences? = null

    var surahName: String? = null
    /**
     * Index into list of the ayat on screen. A value of -1 from the intent means open by location,
     * and searchInQuranTable then replaces it with the index of the ayat whose location equals
     * location.
     */
    var currentPosition: Int = 0
    var showTafseer: Boolean = false
    var left: ImageView? = null
    var titleView: TextView? = null
    var right: ImageView? = null
    /**
     * Stays false until onPostExecute has filled list; the arrow handlers read it with !!, so it
     * must never be set to null.
     */
    var ready: Boolean? = false
    /**
     * Set only when the intent position is -1; otherwise it stays null.
     */
    var location: String? = null

    var webTV: WebView? = null
    /**
     * Ayat of the current surah in query order, recreated empty in onPreExecute and filled on the
     * background thread.
     */
    var list: ArrayList<Ayat>? = null


    /**
     * Cached copy of the saved bookmark list, first read in doInBackground and replaced by
     * saveBookmark; the icon state is decided from it.
     */
    var bookmarks : java.util.ArrayList<Bookmark>? = null
    var isBookmarked = false
    var bookmarkIcon: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ayat_tafseer)

        // SURAT_NAME is preferred and NAME is the fallback; bookmarks are matched against this
        // name, ignoring case.
        surahName = intent.extras!!.getString(SURAT_NAME) ?: intent.extras!!.getString(NAME, "")
        currentPosition = intent.extras!!.getInt(POSITION)
        if (currentPosition == -1)
        {
            location = intent.extras!!.getString(LOCATION,"")
        }
        Log.d("tryDData","$currentPosition")

        pref = getSharedPreferences("com.example.bayan_ul_quran_app", MODE_PRIVATE)


        findViewById<TextView>(R.id.textView4).text = intent.extras!!.getString(NAME, "")
        webTV = findViewById(R.id.web)

        // Text zoom is a percentage; 140 is used until the settings dialog stores another value
        // under the same FONTSIZE key.
        webTV?.settings?.textZoom = pref?.getInt(FONTSIZE, 140)!!
        webTV?.setBackgroundColor(Color.TRANSPARENT)
        webTV?.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        titleView = findViewById(R.id.textView3)
        left = findViewById(R.id.imageView2)
        right = findViewById(R.id.imageView3)


        // Loading runs asynchronously, so the handlers wired below can fire before list is filled;
        // the ready flag guards the arrows against that.
        loadDataProcess(this)

        // The right arrow steps back; at index 0 it shows a toast instead of going to -1. Example:
        // at index 3 a tap shows index 2 and puts its location in the title.
        right?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (ready!!) {
                    if (currentPosition - 1 < 0) {
                        Toast.makeText(
                            applicationContext,
                            "no previous ayat",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        currentPosition--


                    showData(list?.get(currentPosition)?.arabic)
                        titleView?.text = list?.get(currentPosition)?.location
                        // The icon is reset to empty first, then set full if a cached bookmark has
                        // the same surah name ignoring case and an ayat number whose lowercase
                        // form equals the new location.
                        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)
                        if(bookmarks!=null){
                            for(i in 0..bookmarks!!.size-1){
                                if(bookmarks?.get(i)?.surahName?.toLowerCase()?.equals(surahName?.toLowerCase())!!){
                                    if(bookmarks!!.get(i).ayatNumber?.toLowerCase().equals(list?.get(currentPosition)?.location)){
                                        bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
                                        isBookmarked=true
                                    }
                                }
                            }
                        }
                    }

                }
            }
        })

        // The left arrow steps forward; at the last index, list.size - 1, it shows a toast
        // instead. With 7 ayat, index 6 is the end.
        left?.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    if (ready!!) {
                        if (currentPosition + 1 > list!!.size - 1) {
                            Toast.makeText(applicationContext, "no next ayat", Toast.LENGTH_SHORT)
                                .show()
                        } else {

                            currentPosition++

                        showData(list?.get(currentPosition)?.arabic)
                        titleView?.text = list?.get(currentPosition)?.location
                        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)
                        if(bookmarks!=null){
                            for(i in 0..bookmarks!!.size-1){
                                if(bookmarks?.get(i)?.surahName?.toLowerCase()?.equals(surahName?.toLowerCase())!!){
                                    if(bookmarks!!.get(i).ayatNumber?.toLowerCase().equals(list?.get(currentPosition)?.location)){
                                        bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
                                        isBookmarked=true
                                    }
                                }
                            }
                        }
                    }

                    }

                }
            })

    // Swipes map onto the arrows: a left swipe acts as the right arrow (previous ayat), a right
    // swipe as the left arrow (next ayat), so the bounds and the ready check live in one place.
    webTV?.setOnTouchListener(object : OnSwipeTouchListener(applicationContext) {
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                right?.performClick()

            }
            override fun onSwipeRight() {
                super.onSwipeRight()
                left?.performClick()
            }
      })



        findViewById<ImageView>(R.id.imageView6).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })

            // Switches to AyatActivity for the same surah at the current index, with a
            // shared-element transition named mtrans on this icon. It then finishes this screen,
            // so back does not return here.
            findViewById<ImageView>(R.id.imageView7).setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {

                    val intent = Intent(this@AyatTafseerActivity, AyatActivity::class.java)
                    intent.putExtra(
                        SURAT_ID,
                        this@AyatTafseerActivity.intent.extras!!.getInt(SURAT_ID, 1)
                    )
                    intent.putExtra(NAME, this@AyatTafseerActivity.intent.extras!!.getString(NAME, ""))
                    intent.putExtra(POSITION, currentPosition)
                    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this@AyatTafseerActivity,
                        findViewById(R.id.imageView7),
                        "mtrans"
                    )
                    startActivity(intent, compat.toBundle())
                    finish()
                }
            })



    findViewById<ImageView>(R.id.imageView9).setOnClickListener(object: View.OnClickListener{
        override fun onClick(p0: View?) {
            val d = Dialog(this@AyatTafseerActivity)
            d.setContentView(R.layout.setting_dialoge)
            val bar = d.findViewById<SeekBar>(R.id.seekBar)
            // The slider range is 0 to 300 percent zoom, starting from the stored value or 140.
            bar.max = 300
            bar.progress = pref?.getInt(FONTSIZE, 140)!!
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                // the chosen zoom is stored and applied once the user releases the slider
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    pref!!.edit().putInt(FONTSIZE, seekBar.progress).apply()

                    webTV?.settings?.textZoom = seekBar.progress
                }
            })

            d.findViewById<Button>(R.id.button).setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    d.dismiss()
                }
            })

            d.show()
        }
    })

        // bookmark icon default state and click handling
        bookmarkIcon=findViewById(R.id.imageView8)
        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)

        bookmarkIcon?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {

                // With no folder saved, no dialog is shown, because a bookmark is always created
                // inside a chosen folder.
                val folders = AppSharedPreferences.getFolders(baseContext)
                 if (folders == null || folders.size == 0) {
                     Toast.makeText(baseContext,"No folder found in bookmark", Toast.LENGTH_SHORT).show()
                }else{
                     // The dialog opens only if the current ayat is loaded and has a location. The
                     // location is passed both as the ayat number and as the location, and the list
                     // index is passed as the position.
                     list?.getOrNull(currentPosition)?.location?.let { it1 ->
                         createFolderDialog(
                             it1,
                             currentPosition.toString(),list?.get(currentPosition)?.location,intent.extras!!.getInt(SURAT_ID, 1).toString()
                         )
                     }
                 }
            }
        })
    }


    /**
     * Lists the saved folders. Tapping a row reads the name from its folderName view and passes it
     * with the ayat data to saveBookmark, then closes the dialog.
     */
    private fun createFolderDialog(ayatNumber : String,position : String,location : String?,surah_ID :String){
        //select the associated folder to make bookmark
        val folders = AppSharedPreferences.getFolders(baseContext)
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.choose_folder_dialog)

        val listView = dialog.findViewById<ListView>(R.id.folderListView)

        listView.adapter = FolderAdapter(this,folders)

        listView.setOnItemClickListener { adapterView, view, i, l ->
            val folderName = view.findViewById<TextView>(R.id.folderName).text.toString()
            //start save function call
            saveBookmark(folderName,ayatNumber,position,location,surah_ID)
            dialog.dismiss()

        }
        dialog.show()

    }
    /**
     * Toggles the bookmark for this surah and ayat number. The match ignores folderName, so
     * choosing any folder for an ayat that is already bookmarked removes it rather than moving it.
     */
    private fun saveBookmark(folderName: String,ayatNumber : String?,position : String,location : String?,surah_ID : String){

        var isExists = false
        val bookmarkList = AppSharedPreferences.getBookmarkList(baseContext)

        if(bookmarkList!=null){
            for(i in 0..bookmarkList.size-1){
                if(bookmarkList.get(i).surahName?.toLowerCase()?.equals(surahName?.toLowerCase())!!){
                    // Stored numbers are lowercased but ayatNumber is not, so the match depends on
                    // the case of the argument as passed.
                    if(bookmarkList.get(i).ayatNumber?.toLowerCase().equals(ayatNumber)){
                        // Removing by index inside the loop happens at most once, because break
                        // leaves the loop straight after, before any index can shift under it.
                        bookmarkList.removeAt(i)
                        Toast.makeText(baseContext,"removed",Toast.LENGTH_SHORT).show()
                        AppSharedPreferences.setBookmarkList(baseContext,bookmarkList)
                        // The arrows match against this copy, so it follows what was just saved.
                        bookmarks = bookmarkList
                        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)

                        isExists = true
                        break

                    }
                }
            }
        }


        if(!isExists){
            // The new bookmark goes first, ahead of the saved ones, so the stored list runs newest
            // first.
            val tempList = ArrayList<Bookmark>()
            tempList.add(Bookmark(folderName,surahName,ayatNumber,position,location,surah_ID))

            if(bookmarkList!=null){
                tempList.addAll(bookmarkList)
            }
            AppSharedPreferences.setBookmarkList(baseContext,tempList)
            bookmarks = tempList
            bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
            Toast.makeText(baseContext,"Bookmarked",Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so list is reset before the query and is only shown after it has finished.
     */
    fun loadDataProcess(activity: AyatTafseerActivity) {

        object : AsyncTask<Void, Void, Void>() {
            override fun onPreExecute() {
                super.onPreExecute()
                list = ArrayList()
                ready = false
                Log.d("tryTime", "Data loading started")
            }

            override fun doInBackground(vararg p0: Void): Void? {
                Log.d("tryLog","there")
                searchInQuranTable("SELECT * from Qurantable where surah_id=" +
                        intent.extras!!.getInt(SURAT_ID, 1))

                // Bookmarks are read here, off the main thread, so onPostExecute can set the icon
                // without another lookup.
                bookmarks= AppSharedPreferences.getBookmarkList(baseContext)
                Log.d("tryBook",bookmarks?.size.toString())
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)

                ready = true
                Log.d("tryDData","$currentPosition")
                Log.d("tryDData",list?.get(currentPosition)?.arabic.toString())

                // Shows the ayat at currentPosition, which by now is either the intent position or
                // the index found by location.
                showData(list?.get(currentPosition)?.arabic)
                titleView?.text = list?.get(currentPosition)?.location

                Log.d("tryTime", "Data loading ended")
                Toast.makeText(
                    applicationContext,
                    "data loaded",
                    Toast.LENGTH_SHORT
                ).show()

                if(bookmarks!=null){
                    for(i in 0..bookmarks!!.size-1){
                        if(bookmarks?.get(i)?.surahName?.toLowerCase()?.equals(surahName?.toLowerCase())!!){
                            if(bookmarks!!.get(i).ayatNumber?.toLowerCase().equals(list?.get(currentPosition)?.location)){
                                bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
                                isBookmarked=true
                            }
                        }
                    }
                }


            }
        }.execute()


    }

    /**
     * Copies every row of the query into list in cursor order. Each row is checked against
     * location while list.size still equals the index it is about to get; for example, a match on
     * the third row gives currentPosition 2.
     */
    fun searchInQuranTable(query: String) {
        val db = AyatDBHelper(this.applicationContext).readableDatabase
        val cursor = db.rawQuery(query, null)
        Log.d("tryLog",cursor.count.toString())
        for (i in 0 until cursor.count) {
            cursor.moveToNext()
            val ayat = Ayat(
                cursor.getString(cursor.getColumnIndexOrThrow("ayah_location")),cursor.getInt(cursor.getColumnIndexOrThrow("surah_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("Arabic")),
                cursor.getString(cursor.getColumnIndexOrThrow("Arabic")),
                cursor.getString(cursor.getColumnIndexOrThrow("Urdu")),
                cursor.getString(cursor.getColumnIndexOrThrow("surah_id"))
            )
            // when opened by location, the matching ayat decides the starting position
            if(ayat.location == location) currentPosition = list!!.size
            this.list?.add(ayat)
        }
        // Cursor and database are closed on every call, after all rows have been copied into Ayat
        // objects.
        cursor.close()
        db.close()
    }

    /**
     * Wraps the text between PageViewActivity.part1 and part2 and loads it with the asset folder
     * as base URL, so relative references in that HTML resolve to app assets. A null text leaves
     * the page as it was.
     */
    fun showData(arabic:String? = ""){
        if (arabic != null) {
            webTV?.loadDataWithBaseURL("file:///android_asset/",PageViewActivity.part1+arabic+PageViewActivity.part2,"text/html","utf-8",null)
        }


    }
}
