/*
 * Drives ActivityBookmark to check that folders are created, listed, opened and deleted, and that
 * the bookmarks inside a folder open and delete. Tests that need the default folder start
 * MainActivity first, because it saves that folder on first start, so their folder counts include
 * it. Tests that skip MainActivity begin with no folders at all. Folders are made through the real
 * dialog and rows are read through AppTest.row, so every step runs the screen's own handlers.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10, the bookmark folders. */
public class ActivityBookmarkTest extends AppTest {
    static RecyclerView folders(ActivityBookmark activity) {
        return activity.findViewById(R.id.bookmarkRecyclerView);
    }

    /**
     * Makes a folder as a user would: the new-folder row opens a dialog, the name is typed and
     * create is pressed. The idle() call lets the list refresh before callers count its rows.
     */
    static void create(ActivityBookmark activity, String name) {
        click(activity, R.id.newFolderLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.folderName)).setText(name);
        dialog.findViewById(R.id.create).performClick();
        idle();
    }

    /**
     * The default folder plus "Notes" make 2 rows. Deleting row 0 removes the default folder, so
     * the one stored folder left must be "Notes".
     */
    @Test
    public void createsListsAndDeletesFolders() {
        start(MainActivity.class, null);
        ActivityBookmark activity = start(ActivityBookmark.class, null);
        create(activity, "Notes");
        assertEquals(2, folders(activity).getAdapter().getItemCount());
        assertEquals("Notes", ((TextView) row(folders(activity), 1).findViewById(R.id.folderName)).getText().toString());
        row(folders(activity), 0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, AppSharedPreferences.getFolders(activity).size());
        assertEquals("Notes", AppSharedPreferences.getFolders(activity).get(0).getFolderName());
    }

    /**
     * MainActivity is not started here, so no default folder exists. An empty name must set the
     * error on the dialog's field and add no row, which leaves the count at 0.
     */
    @Test
    public void emptyFolderNameIsRefused() {
        ActivityBookmark activity = start(ActivityBookmark.class, null);
        create(activity, "");
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.folderName);
        assertEquals("Folder name can't be empty ", name.getError().toString());
        assertEquals(0, folders(activity).getAdapter().getItemCount());
    }

    /**
     * Bookmarks the first chunk of surah 80 into the default folder, then opens that folder. Its
     * bookmark list must show, its icon must switch to folder_open, and its row must read 1-10 and
     * open the tafseer at that chunk.
     */
    @Test
    public void folderShowsItsBookmarksWhichOpenAndDelete() {
        start(MainActivity.class, null);
        BookmarkTest.bookmark(BookmarkTest.fromSurahList(80));
        ActivityBookmark activity = start(ActivityBookmark.class, null);
        View folder = row(folders(activity), 0);
        folder.findViewById(R.id.folderLayout).performClick();
        idle();
        RecyclerView bookmarks = folder.findViewById(R.id.ayatRecyclerView);
        assertEquals(View.VISIBLE, bookmarks.getVisibility());
        assertEquals(R.drawable.folder_open, shadowOf(((ImageView) folder.findViewById(R.id.folderImage)).getDrawable()).getCreatedFromResId());
        assertEquals("آیت 1-10", ((TextView) row(bookmarks, 0).findViewById(R.id.ayatNumber)).getText().toString());
        assertEquals("1-10", BookmarkTest.open(bookmarks, 0));
        // Deleting the only bookmark empties the stored list, and a second tap on the folder hides
        // the list again.
        row(bookmarks, 0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(0, AppSharedPreferences.getBookmarkList(activity).size());
        folder.findViewById(R.id.folderLayout).performClick();
        assertEquals(View.GONE, bookmarks.getVisibility());
    }

    /**
     * The default folder at 0 gets a bookmark of surah 80 and "Notes" at 1 gets one of surah 103.
     * The stored list holds the bookmarks of both folders, so deleting the default folder's row
     * must leave only the surah 103 bookmark.
     */
    @Test
    public void deletingABookmarkKeepsThoseOfOtherFolders() {
        start(MainActivity.class, null);
        create(start(ActivityBookmark.class, null), "Notes");
        BookmarkTest.bookmark(BookmarkTest.fromSurahList(80));
        BookmarkTest.bookmark(BookmarkTest.fromSurahList(103), 1);
        RecyclerView folder = BookmarkTest.folder();
        row(folder, 0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, AppSharedPreferences.getBookmarkList(folder.getContext()).size());
        assertEquals("العصر", AppSharedPreferences.getBookmarkList(folder.getContext()).get(0).getSurahName());
    }

    /**
     * The rows are Default, Notes and Later, and Notes at position 1 is opened. Deleting Default
     * then moves Later into position 1, and that row must show Later closed, with its list hidden
     * and its delete icon shown.
     */
    @Test
    public void rowBoundToAnotherFolderShowsItClosed() {
        start(MainActivity.class, null);
        ActivityBookmark activity = start(ActivityBookmark.class, null);
        create(activity, "Notes");
        create(activity, "Later");
        row(folders(activity), 1).findViewById(R.id.folderLayout).performClick();
        row(folders(activity), 0).findViewById(R.id.delete).performClick();
        idle();
        View later = row(folders(activity), 1);
        assertEquals(View.GONE, later.findViewById(R.id.ayatRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void removeWithNothingSelectedSaysSo() {
        ActivityBookmark activity = start(ActivityBookmark.class, null);
        click(activity, R.id.removeFolders);
        assertEquals("Select folder to delete", ShadowToast.getTextOfLatestToast());
    }
}
