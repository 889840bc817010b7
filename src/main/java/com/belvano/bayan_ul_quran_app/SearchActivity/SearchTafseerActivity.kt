/*
 * Shows the results of an ayat search one at a time in a WebView, with each match of the search
 * word highlighted, and lets the user page through them, open related screens and toggle
 * bookmarks. onCreate reads the surah name, search word and start index from the intent, then
 * starts loadDataProcess, which runs the SQL passed in the intent in the background and fills list
 * on the main thread. Arrow taps and swipes move currentPosition through list, but only after
 * ready turns true. After each move the title, surah name and bookmark icon are refreshed against
 * the cached bookmarks. saveBookmark adds or removes a bookmark and keeps the stored list and the
 * cached field in step.
 */
package com.belvano.bayan_ul_quran_app.SearchActivity

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.belvano.Adapters.FolderAdapter
import com.belvano.bayan_ul_quran_app.AppSharedPreferences
import com.belvano.bayan_ul_quran_app.AyatActivity
import com.belvano.bayan_ul_quran_app.AyatTafseerActivity
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.DB.AyatDBHelper
import com.belvano.bayan_ul_quran_app.DataClasses.Ayat
import com.belvano.bayan_ul_quran_app.OnSwipeTouchListener
import com.belvano.bayan_ul_quran_app.PageViewActivity
import com.belvano.bayan_ul_quran_app.R
import com.belvano.model.Bookmark

class SearchTafseerActivity : AppCompatActivity() {
    var webTV: WebView? = null
    var titleView: TextView? = null
    var surahTitle: TextView? = null
    /**
     * Set false when loading starts and true in onPostExecute. The arrow handlers do nothing while
     * it is false, because list is still filling.
     */
    var ready:Boolean? = false
    var isBookmarked: Boolean = false
    var showTafseer: Boolean = false
    /**
     * Surah names from R.array.surah_names, indexed by surahId - 1.
     */
    var array: Array<String>? = null
    var pref: SharedPreferences? = null
    var handler: Handler? = null
    var left: ImageView? = null
    var right: ImageView? = null
    var bar: ProgressBar? = null
    /**
     * Search results in query order; currentPosition indexes into it.
     */
    var list: ArrayList<Ayat>? = null
    var surahName: String? = null
    var searchWord: String? = null
    var currentPosition: Int = 0
    /**
     * Cached copy of the stored bookmarks, loaded in the background and replaced by saveBookmark,
     * so later icon checks see the latest toggle.
     */
    var bookmarks: ArrayList<Bookmark>? = null
    var bookmarkIcon: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_tafseer)

        bar = findViewById(R.id.progressBar3)

        handler = Handler()
        // The !! on extras throws if the activity is started without extras. Missing string keys
        // fall back to "".
        surahName = intent.extras!!.getString(Constants.SURAT_NAME, "")
        searchWord = intent.extras!!.getString(Constants.SEARCH_WORD, "")
        currentPosition = intent.extras!!.getInt(Constants.POSITION)
        Log.d("tryDData", "${currentPosition}")

        pref = getSharedPreferences("com.example.bayan_ul_quran_app", MODE_PRIVATE)

        webTV = findViewById(R.id.web)
        // The zoom is a percentage of normal text size, 140 when nothing is saved. The settings
        // dialog writes the same key.
        webTV?.settings?.textZoom = pref!!.getInt(Constants.FONTSIZE, 140)
        webTV?.setBackgroundColor(Color.TRANSPARENT)

        titleView = findViewById(R.id.textView3)
        surahTitle = findViewById(R.id.textView4)

        surahTitle?.run {
            text = intent.extras!!.getString(Constants.SURAT_NAME, "")
        }
        left = findViewById(R.id.imageView2)
        right = findViewById(R.id.imageView3)

        // array is only assigned further down, but nothing in the load path reads it. The click
        // handlers that do read it cannot run until onCreate has returned.
        loadDataProcess(this)

        // The right arrow steps back one result and the left arrow steps forward.
        right?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (ready!!){
                    // At index 0 there is nothing earlier, so only a toast is shown.
                    if (currentPosition - 1 < 0){
                        Toast.makeText(applicationContext, "no previous ayat", Toast.LENGTH_SHORT).show()
                    }else{
                        currentPosition--
                        showData(list?.get(currentPosition)?.arabic)
                        titleView?.run {
                            text = list?.get(currentPosition)?.location
                        }
                        surahTitle?.run {
                            // The shown result's own surah is looked up here, e.g. surahId "2"
                            // reads array[1].
                            text = array?.run {
                                array?.get(Integer.parseInt(list?.get(currentPosition)?.surahId) - 1)
                            }
                        }
                        // surahName follows the shown result, so later bookmark matching and
                        // saveBookmark use this surah and not the one from the intent.
                        surahName = surahTitle?.text?.toString()
                        // The icon is reset first, so it turns full only when the scan below finds
                        // a bookmark for the new ayat.
                        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)
                        if (bookmarks != null){
                            bookmarks?.indices?.run {
                                for (i in this) {
                                    // A match needs the same surah name as the result shown,
                                    // ignoring case, and the same ayat number, which must equal
                                    // location exactly.
                                    if (bookmarks?.get(i)?.surahName?.lowercase()?.equals(surahName?.lowercase())!!) {
                                        if (bookmarks!![i].ayatNumber?.lowercase().equals(list?.get(currentPosition)?.location)){
                                            bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
                                            isBookmarked = true
                                        }
                                    }
                                    if (i == last) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        array = resources.getStringArray(R.array.surah_names)
        left?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (ready!!){
                    // Stops at the last index: with 5 results, moving from index 4 would reach 5,
                    // which is past size - 1.
                    if (currentPosition + 1 > list!!.size-1){
                        Toast.makeText(applicationContext, "no next ayat", Toast.LENGTH_SHORT).show()
                    }else{
                        currentPosition++
                        showData(list?.get(currentPosition)?.arabic)
                        titleView?.run {
                            text = list?.get(currentPosition)?.location
                        }
                        surahTitle?.run {
                            text = array?.run {
                                array?.get(Integer.parseInt(list?.get(currentPosition)?.surahId) - 1)
                            }
                        }
                        surahName = surahTitle?.text?.toString()
                        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)
                        if (bookmarks != null){
                            bookmarks?.indices?.run {
                                for (i in this) {
                                    // Uses the same matching rule as the previous-result handler,
                                    // comparing against the surah name just refreshed above.
                                    if (bookmarks?.get(i)?.surahName?.lowercase()?.equals(surahName?.lowercase())!!) {
                                        if (bookmarks!![i].ayatNumber?.lowercase().equals(list?.get(currentPosition)?.location)){
                                            bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
                                            isBookmarked = true
                                        }
                                    }
                                    if (i == last) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // A left swipe goes back a result by clicking the right arrow, and a right swipe goes
        // forward by clicking the left arrow. Both therefore keep the ready and range checks.
        webTV?.setOnTouchListener(object : OnSwipeTouchListener(applicationContext){
            override fun onSwipeLeft() {
                super.onSwipeLeft()
                right?.performClick()
            }
            override fun onSwipeRight() {
                super.onSwipeRight()
                left?.performClick()
            }
        })

        findViewById<ImageView>(R.id.imageView6).run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onBackPressed()
                }

            })
        }

        findViewById<ImageView>(R.id.imageView7).run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent = Intent(this@SearchTafseerActivity, AyatActivity::class.java)
                    // The surah id and name come from the launching intent, with a default id of
                    // 1, not from the result on screen. Only the position follows the current
                    // result.
                    intent.putExtra(Constants.SURAT_ID, this@SearchTafseerActivity.intent.extras!!.getInt(Constants.SURAT_ID, 1))
                    intent.putExtra(Constants.NAME, this@SearchTafseerActivity.intent.extras!!.getString(Constants.NAME, ""))
                    intent.putExtra(Constants.POSITION, currentPosition)
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this@SearchTafseerActivity, this@SearchTafseerActivity.findViewById(R.id.imageView7), "mtrans").toBundle())
                    // This screen is closed after the transition starts, so going back from
                    // AyatActivity does not return to these results.
                    this@SearchTafseerActivity.finish()
                }

            })
        }

        findViewById<ImageView>(R.id.imageView9).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val d = Dialog(this@SearchTafseerActivity)
                    d.setContentView(R.layout.setting_dialoge)
                    val f = d.findViewById<SeekBar>(R.id.seekBar)
                    // The seek bar spans zoom values 0 to 300, and its start value is the saved
                    // zoom.
                    f.max = 300
                    f.progress = pref!!.getInt(Constants.FONTSIZE, 140)
                    f.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean
                        ) {

                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {

                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            // The size is saved and applied only when the drag ends, so
                            // intermediate positions are never stored.
                            pref!!.edit().putInt(Constants.FONTSIZE, seekBar.progress).apply()
                            webTV?.run {
                                this.settings?.textZoom = seekBar.progress
                            }
                        }

                    })
                    val btn = d.findViewById<Button>(R.id.button)
                    btn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            d.dismiss()
                        }

                    })
                    d.show()

                }
            })
        }

        findViewById<Button>(R.id.button2).run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent = Intent(this@SearchTafseerActivity, AyatTafseerActivity::class.java)
                    // Sends -1 as the position together with the result's location, surah id and
                    // name, instead of this screen's index.
                    intent.putExtra(Constants.POSITION, -1)
                    intent.putExtra(Constants.LOCATION, list?.get(currentPosition)?.location)
                    intent.putExtra(Constants.SURAT_ID, Integer.parseInt(list?.get(currentPosition)?.surahId))
                    // NAME and SURAT_NAME both carry the surah name looked up from array by
                    // surahId - 1.
                    intent.putExtra(Constants.NAME, array?.run {
                        array!![Integer.parseInt(list?.get(currentPosition)?.surahId) - 1]
                    })
                    intent.putExtra(Constants.SURAT_NAME, array?.run {
                        array!![Integer.parseInt(list?.get(currentPosition)?.surahId) - 1]
                    })
                    startActivity(intent)
                }

            })
        }

        bookmarkIcon = findViewById<ImageView>(R.id.imageView8)

        bookmarkIcon?.run {
            setImageResource(R.drawable.bookmark_empty)
        }
        bookmarkIcon?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Bookmarks can only be saved into an existing folder, so the folder list is
                // checked before the dialog opens.
                val folders = AppSharedPreferences.getFolders(baseContext)
                if (folders == null || folders.size==0) {
                    Toast.makeText(baseContext,"No folder found in bookmark",Toast.LENGTH_SHORT).show()
                }else {
                    var ayat = list?.get(currentPosition)
                    ayat?.location?.run {
                        // The ayat location is passed as verseNumber, currentPosition as position and
                        // the result's own surah. Nothing happens when the location is null.
                        createFolderDialog(this, currentPosition.toString(), list?.get(currentPosition)?.location, list!![currentPosition].surahId!!)
                    }
                }
            }

        })
    }

    /**
     * Lists the stored folders in a dialog. Tapping one saves or removes the bookmark and closes
     * the dialog, and dismissing without a tap changes nothing.
     */
    private fun createFolderDialog(verseNumber: String, position: String, location: String?, surah_id: String) {
        val folders = AppSharedPreferences.getFolders(baseContext)
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.choose_folder_dialog)

        val listView: ListView = dialog.findViewById(R.id.folderListView)
        listView.adapter = FolderAdapter(this, folders)
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position_adapter, id ->
                val folderName = view.findViewById<TextView>(R.id.folderName)
                // The folder name is read from the text of the tapped row's view, not looked up in
                // folders by position.
                saveBookmark(
                    folderName.text.toString(),
                    verseNumber,
                    position,
                    location,
                    surah_id
                )
                dialog.dismiss()
            }

        dialog.show()
    }

    /**
     * Toggles a bookmark. If a stored entry matches the current surahName and verseNumber, it is
     * removed. Otherwise a new entry for the chosen folder is added. Either way the stored list,
     * the cached bookmarks field and the icon are updated together.
     */
    private fun saveBookmark(folderName: String, verseNumber: String, position: String, location: String?, surah_id: String) {
        var bookmarks = AppSharedPreferences.getBookmarkList(baseContext)
        var isBookmarked:Boolean = false
        bookmarks?.indices?.run {
            for (i in this) {
                // Matching ignores the folder. An ayat already saved in any folder is removed,
                // even when a different folder was picked.
                if (bookmarks!![i].surahName?.lowercase()?.equals(surahName?.lowercase())!!) {
                    if (bookmarks!![i].ayatNumber?.lowercase().equals(verseNumber)){
                        // The method returns straight after removing the entry, so the loop never
                        // continues over indices shifted by the removal.
                        bookmarks!!.removeAt(i)
                        Toast.makeText(baseContext,"removed",Toast.LENGTH_SHORT).show()
                        AppSharedPreferences.setBookmarkList(baseContext, bookmarks)
                        isBookmarked = true
                        bookmarkIcon?.setImageResource(R.drawable.bookmark_empty)
                        this@SearchTafseerActivity.bookmarks = bookmarks
                        return
                    }
                }
                if (i == last) {
                    break
                }
            }
        }

        if (!isBookmarked){
            var temp = ArrayList<Bookmark>()
            // The new bookmark is placed first and the existing ones follow, so the stored list
            // runs from newest to oldest. A null stored list simply yields a list of one.
            temp.add(Bookmark(folderName, surahName, verseNumber, position, location, surah_id))
            bookmarks?.run {
                temp.addAll(bookmarks!!)
            }
            AppSharedPreferences.setBookmarkList(baseContext, temp)
            this@SearchTafseerActivity.bookmarks = temp
            bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
            Toast.makeText(baseContext,"Bookmarked",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Loads the search results and the bookmarks off the main thread, then shows the result at
     * currentPosition and sets the initial bookmark icon.
     */
    fun loadDataProcess(searchTafseerActivity: SearchTafseerActivity) {
        val task = object : AsyncTask<Void, Void, Void?>() {

            override fun onPreExecute() {
                super.onPreExecute()
                // Show progress while loading
                list = ArrayList()
                ready = false

                bar?.run {
                    visibility = View.VISIBLE
                }
                Log.d("tryTime", "Data loading started")
            }
            // Runs on a background thread. The QUERY extra is run unchanged as SQL.
            override fun doInBackground(vararg params: Void?): Void? {
                Log.d("tryLog", "there")
                searchInQuranTable(intent.extras!!.getString(Constants.QUERY, ""))
                bookmarks = AppSharedPreferences.getBookmarkList(baseContext)
                Log.d("tryBook", "${bookmarks?.size}")
                return null
            }

            // The rows posted by searchInQuranTable sit in the main thread's queue ahead of this
            // callback, so list is already full when it runs. currentPosition must be a valid
            // index into the results.
            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                ready = true
                Log.d("tryDData", "${currentPosition}")
                Log.d("tryDData", "${list?.get(currentPosition)?.arabic}")
                showData(list?.get(currentPosition)?.arabic)
                titleView?.run {
                    text = list?.get(currentPosition)?.location
                }
                Log.d("tryTime", "Data loading ended")
                Toast.makeText(
                    applicationContext,
                    "data loaded",
                    Toast.LENGTH_SHORT
                ).show()
                // On first load, surahName is still the one from the intent.
                bookmarks?.indices?.run {
                    for (i in this) {
                        if (bookmarks?.get(i)?.surahName?.lowercase()?.equals(surahName?.lowercase())!!) {
                            if (bookmarks!![i].ayatNumber?.lowercase().equals(list?.get(currentPosition)?.location)){
                                bookmarkIcon?.setImageResource(R.drawable.bookmark_full)
                                isBookmarked = true
                            }
                        }
                        if (i == last) {
                            break
                        }
                    }
                }
            }

        }
        task.execute()
    }

    /**
     * Reads the columns ayah_location, surah_id, Arabic and Urdu from every row of the query
     * result into Ayat objects. Each object is handed to the main thread with its own post.
     */
    fun searchInQuranTable(query: String) {
        val dbHelper = AyatDBHelper(applicationContext,)
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery(query, null)
        Log.d("tryLog", "${cursor.count}")
        // The cursor starts before the first row, so calling moveToNext once per count visits each
        // row exactly once.
        for (i in 0 until cursor.count) {
            cursor.moveToNext()
            val location = cursor.getString(cursor.getColumnIndexOrThrow("ayah_location"))
            // surah_id is read both as an Int and as a String. The screen later parses the String
            // form to index array.
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("surah_id"))
            val arabic = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val tafseer = cursor.getString(cursor.getColumnIndexOrThrow("Arabic"))
            val urdu = cursor?.getString(cursor.getColumnIndexOrThrow("Urdu"))
            val surahId = cursor?.getString(cursor.getColumnIndexOrThrow("surah_id"))
            val model = Ayat(location, id, arabic, tafseer, urdu, surahId)
            // The list is only modified on the main thread
            handler?.run {
                post(object : Runnable{
                    override fun run() {
                        list?.add(model)
                        // The progress bar is hidden when the first row arrives. With zero rows
                        // nothing hides it here.
                        bar?.run {
                            visibility = View.GONE
                        }
                    }

                })
            }
        }
        // The cursor and the helper are closed only after every row has been read and posted.
        cursor.close()
        dbHelper.close()
    }
    /**
     * Wraps the ayat text in PageViewActivity's HTML parts and highlights every occurrence of
     * searchWord. A null text leaves the page unchanged.
     */
    fun showData(str: String? = "") {
        str?.run {
            // For example, with searchWord "abc" the text "xabcx" becomes "x<span
            // style=\"background-color:yellow;\">abc</span>x". The match is exact and
            // case-sensitive.
            val html = (PageViewActivity.part1 + this.replace(searchWord.toString(), "<span style=\"background-color:yellow;\">${searchWord}</span>") + PageViewActivity.part2)
            webTV?.run {
                // Using the assets base URL lets relative references in the HTML load from the
                // app's assets.
                loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
            }
        }
    }
}
