package com.belvano.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvano.bayan_ul_quran_app.AppSharedPreferences
import com.belvano.bayan_ul_quran_app.AyatTafseerActivity
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.R
import com.belvano.model.Bookmark

import java.io.Serializable
import java.util.ArrayList

/**
 * Lists the bookmarks passed in. Deleting one also removes it, by surah name and ayat number, from
 * the stored list of every folder.
 */
class BookmarkAdapter() : RecyclerView.Adapter<BookmarkAdapter.MyViewHolder>() {
    private var bookmarks: ArrayList<Bookmark>? = null
    private var context: Context? = null

    constructor(context: Context?, bookmarks: ArrayList<Bookmark>?) : this() {
        this.bookmarks = bookmarks
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val layoutView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.bookmark_items, viewGroup, false)
        return MyViewHolder(layoutView)
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, i: Int) {
        val bookmark = bookmarks!![i]
        myViewHolder.surahName.text = bookmark.surahName
        myViewHolder.ayatNumber.text = "آیت " + bookmark.ayatNumber.toString()

        myViewHolder.mainLayout.setOnClickListener {
            val intent = Intent(context, AyatTafseerActivity::class.java)
            // Opened at the bookmark's location (POSITION -1), since its position may be an index
            // in search results.
            intent.putExtra(Constants.POSITION, -1)
            intent.putExtra(Constants.LOCATION, bookmark.location)
            // The cast picks the Serializable overload, so a null from the conversion can still be
            // stored. The extra then holds a boxed Int or null.
            intent.putExtra(Constants.SURAT_ID, bookmark.surahID?.toInt() as Serializable?)
            intent.putExtra(Constants.NAME, bookmark.surahName)
            intent.putExtra(Constants.SURAT_NAME, bookmark.surahName)
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }

        myViewHolder.delete.setOnClickListener {
            // The stored list is saved before the refresh, so what is stored matches what is
            // shown, and the other folders' bookmarks stay.
            val removed = bookmarks!!.removeAt(i)
            val stored = AppSharedPreferences.getBookmarkList(context)
            stored.removeAll { it.surahName == removed.surahName && it.ayatNumber == removed.ayatNumber }
            AppSharedPreferences.setBookmarkList(context, stored)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return bookmarks!!.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mainLayout: RelativeLayout = itemView.findViewById(R.id.mainLayout)
        var delete: ImageView = itemView.findViewById(R.id.delete)
        var surahName: TextView = itemView.findViewById(R.id.surahName)
        var ayatNumber: TextView = itemView.findViewById(R.id.ayatNumber)

    }
}
