/*
 * Lists the folders passed in and, when one is tapped, builds a nested BookmarkAdapter from the
 * stored bookmarks whose folder name matches it. A folder row can be deleted only while closed.
 * Deleting one removes it from the shared list, hands the remaining list to
 * AppSharedPreferences.createNewFolder and redraws every row.
 */
package com.belvano.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvano.bayan_ul_quran_app.AppSharedPreferences
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.R
import com.belvano.model.Bookmark
import com.belvano.model.BookmarkFolder

import java.util.ArrayList
import java.util.Locale

/**
 * Shows bookmark folders. Tapping a folder toggles an inline list of its bookmarks, and the
 * expanded state is kept on the BookmarkFolder item itself. A bind shows the folder closed, as a
 * reused row may still show another folder open.
 */
class BookmarkFolderAdapter() : RecyclerView.Adapter<BookmarkFolderAdapter.MyViewHolder>() {
    /**
     * The caller's list itself, not a copy made here: deletions below change it in place.
     */
    private var arrayList: ArrayList<BookmarkFolder>? = null
    private var context: Context? = null

    constructor(context: Context?, arrayList: ArrayList<BookmarkFolder>?) : this() {
        this.arrayList = arrayList
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val layoutView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.bookmark_folder_items, viewGroup, false)
        return MyViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        val bookmarkFolder = arrayList!![i]

        holder.folderName.text = bookmarkFolder.folderName
        holder.folderImage.setImageResource(R.drawable.folder_close)
        holder.ayatRecyclerView.visibility = View.GONE
        holder.delete.visibility = View.VISIBLE
        // Keeps the flag in step with the closed look set just above, so the first tap on a fresh
        // bind always takes the expand branch.
        bookmarkFolder.isExpended = false

        holder.delete.setOnClickListener { v ->
            arrayList!!.removeAt(i)
            AppSharedPreferences.createNewFolder(this.context, arrayList)
            notifyDataSetChanged()
        }

        holder.folderLayout.setOnClickListener { v ->
            Constants.removedFolders = ArrayList()
            if (!bookmarkFolder.isExpended) {
                // getBookmarks never returns null, so this check always passes; a folder with no
                // matching bookmarks still opens, showing an empty list.
                if ((getBookmarks(bookmarkFolder.folderName) != null)) {
                    holder.ayatRecyclerView.layoutManager = LinearLayoutManager(this.context)
                    holder.ayatRecyclerView.adapter =
                        BookmarkAdapter(this.context, getBookmarks(bookmarkFolder.folderName))
                    holder.ayatRecyclerView.visibility = View.VISIBLE
                    holder.folderImage.setImageResource(R.drawable.folder_open)
                    // Hidden while open, so a folder can be deleted only when it is closed.
                    holder.delete.visibility = View.GONE
                    bookmarkFolder.isExpended = true
                }
            } else {
                holder.folderImage.setImageResource(R.drawable.folder_close)
                holder.ayatRecyclerView.visibility = View.GONE
                bookmarkFolder.isExpended = false
                holder.delete.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads every stored bookmark and keeps, in stored order, those whose folderName equals name
     * ignoring case in the default locale, so a folder named "Juz" matches bookmarks filed under
     * "juz". A null name matches nothing, and the result is an empty list, never null.
     */
    private fun getBookmarks(name: String?): ArrayList<Bookmark> {
        val bookmarks = AppSharedPreferences.getBookmarkList(this.context)
        val arrayList = ArrayList<Bookmark>()
        if (bookmarks != null) {
            for (i in bookmarks.indices) {
                // Bookmarks without a folder name belong to no folder and are skipped.
                if (bookmarks[i].folderName != null) {
                    if (bookmarks[i].folderName!!.lowercase(Locale.getDefault()) == name?.lowercase(
                            Locale.getDefault()
                        )
                    ) {
                        arrayList.add(bookmarks[i])
                    }
                }
            }
        }
        return arrayList
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var delete: ImageView = itemView.findViewById(R.id.delete)
        var folderImage: ImageView = itemView.findViewById(R.id.folderImage)
        var folderName: TextView = itemView.findViewById(R.id.folderName)
        var ayatRecyclerView: RecyclerView = itemView.findViewById(R.id.ayatRecyclerView)
        var folderLayout: LinearLayout = itemView.findViewById(R.id.folderLayout)
    }
}
