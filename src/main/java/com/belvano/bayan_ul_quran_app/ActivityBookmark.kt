/*
 * Shows the user's bookmark folders in a list and lets them add and delete folders, keeping them
 * stored through AppSharedPreferences. onCreate finds the views and wires the two buttons.
 * onResume reloads the folders from storage and builds a fresh adapter over that list. Adding goes
 * from createFolderDialog into NewFolder. Deleting works on the selection in
 * Constants.removedFolders and then saves the whole shown list.
 */
package com.belvano.bayan_ul_quran_app

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvano.Adapters.BookmarkFolderAdapter
import com.belvano.model.BookmarkFolder

import java.util.Objects

class ActivityBookmark : AppCompatActivity() {
    /**
     * Set in onResume, before any click can arrive. It is the list the adapter shows, so editing
     * it and then calling notifyDataSetChanged updates the screen.
     */
    var bookmarksFolder: ArrayList<BookmarkFolder>? = null
    var newFolderLayout: LinearLayout? = null
    var removeFolders: LinearLayout? = null
    var bookmarkRecyclerView: RecyclerView? = null
    var bookmarkFolderAdapter: BookmarkFolderAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark)
        // This must run before the listeners below, because they dereference these views with !!.
        initView()
        newFolderLayout!!.setOnClickListener(View.OnClickListener {
            createFolderDialog()
            // This runs as soon as the dialog is shown, not when it closes, so tapping the
            // new-folder button always drops any pending delete selection.
            Constants.removedFolders = ArrayList()
        })

        removeFolders!!.setOnClickListener(View.OnClickListener {
            // Selected folders are removed from the shown list, matched with contains and remove,
            // and that list is saved; selected folders not found are skipped.
            val folders = bookmarksFolder
            var removed: MutableList<BookmarkFolder> = ArrayList()
            if (Constants.removedFolders.size != 0) {
                for (i in Constants.removedFolders.indices) {
                    if (folders!!.contains(Constants.removedFolders[i])) {
                        folders.remove(Constants.removedFolders[i])
                    }
                }
                if (bookmarkFolderAdapter != null) bookmarkFolderAdapter!!.notifyDataSetChanged()
                // The shown list is saved as the full folder set, so after a delete the stored
                // folders are exactly the ones still on screen.
                AppSharedPreferences.createNewFolder(baseContext, folders)
            } else {
                Toast.makeText(baseContext, "Select folder to delete", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        bookmarksFolder = AppSharedPreferences.getFolders(baseContext)
        bookmarkRecyclerView!!.setLayoutManager(LinearLayoutManager(baseContext))
        if (bookmarksFolder == null) bookmarksFolder = ArrayList()
        bookmarkFolderAdapter = BookmarkFolderAdapter(baseContext, bookmarksFolder!!)
        bookmarkRecyclerView!!.setAdapter(bookmarkFolderAdapter)
    }

    fun createFolderDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.create_folder)
        val folderName = dialog.findViewById<EditText>(R.id.folderName)
        val create = dialog.findViewById<Button>(R.id.create)
        create.setOnClickListener(View.OnClickListener {
            // An empty name puts an error on the field and leaves the dialog open. Any other text,
            // even only spaces, creates the folder.
            if (folderName.text.toString().length == 0) {
                folderName.error = "Folder name can't be empty "
            } else {
                NewFolder(BookmarkFolder(folderName.text.toString(), false))
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * The stored list and the shown list are updated separately. The stored one is read again,
     * appended to and saved. The same folder is then appended to bookmarksFolder, so it appears
     * without a reload. createFolderDialog always passes a non-null folder.
     */
    fun NewFolder(folderName: BookmarkFolder?) {
        var folders = AppSharedPreferences.getFolders(this)
        if (folders != null) folders.add(folderName) else {
            folders = ArrayList()
            folders.add(folderName)
        }
        AppSharedPreferences.createNewFolder(Objects.requireNonNull(baseContext), folders)
        if (bookmarksFolder == null) {
            bookmarksFolder = ArrayList()
            Log.d("tryLog", "folder null")
        }
        if (folderName == null) Log.d("tryLog", "folder name null")
        bookmarksFolder!!.add(folderName!!)
        if (bookmarkFolderAdapter != null) bookmarkFolderAdapter!!.notifyDataSetChanged()
        Toast.makeText(baseContext, "Created", Toast.LENGTH_SHORT).show()
    }

    fun initView() {
        removeFolders = findViewById<LinearLayout?>(R.id.removeFolders)
        newFolderLayout = findViewById<LinearLayout?>(R.id.newFolderLayout)
        bookmarkRecyclerView = findViewById<RecyclerView?>(R.id.bookmarkRecyclerView)
    }
}
