/*
 * Supplies rows for a list of folders, each row showing only the folder's name from
 * folder_dialog_items. An inflated row stores its ViewHolderItem in its tag, so a reused row only
 * has its text replaced. The context given must be an Activity, because its layout inflater is
 * used.
 */
package com.belvano.Adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.belvano.bayan_ul_quran_app.R
import com.belvano.model.BookmarkFolder

import java.util.ArrayList

class FolderAdapter() : BaseAdapter() {
    private var folderList: ArrayList<BookmarkFolder>? = null
    private var context: Context? = null

    constructor(mContext: Context?, folderList: ArrayList<BookmarkFolder>?) : this() {
        this.folderList = folderList
        context = mContext
    }

    override fun getCount(): Int {
        return folderList!!.size
    }

    override fun getItem(position: Int): Any {
        return folderList!![position]
    }

    /**
     * Every row reports id 0, so ids cannot tell folders apart; only positions can.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolderItem
        var convertView = convertView
        if (convertView == null) {
            convertView =
                (context as Activity?)!!.layoutInflater.inflate(R.layout.folder_dialog_items, parent, false)
            holder = ViewHolderItem()
            holder.folderName = convertView.findViewById<TextView>(R.id.folderName)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolderItem
        }

        val folderName = holder.folderName
        if (folderName != null) {
            folderName.text = folderList!![position].folderName
        }

        return convertView
    }

    class ViewHolderItem {
        var folderName: TextView? = null
    }
}
