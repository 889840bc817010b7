/*
 * Checks the bookmark icon of the tafseer screens. Tapping it opens a folder picker and stores the
 * current chunk, tapping again removes it, and the icon's drawable follows the state. The helpers
 * reach the tafseer from the surah list, from the Quran text and from a search result. They then
 * read the stored bookmark back through ActivityBookmark and open it, so each test covers the
 * round trip from saving to reopening. Tests that need a folder start MainActivity first so that
 * the default folder is saved.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvano.bayan_ul_quran_app.SearchActivity.SearchActivity;
import com.belvano.bayan_ul_quran_app.SearchActivity.SearchTafseerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Job 7, bookmarking a chunk, and the bookmarks it makes from each way to the tafseer. */
public class BookmarkTest extends AppTest {
    /** Taps the bookmark icon and picks the first folder. */
    static void bookmark(Activity activity) {
        bookmark(activity, 0);
    }

    /**
     * The picker lists folders in stored order. Clicking the child at index folder picks that
     * folder, and idle() lets the save and the toast run.
     */
    static void bookmark(Activity activity, int folder) {
        click(activity, R.id.imageView8);
        ListView folders = ShadowDialog.getLatestDialog().findViewById(R.id.folderListView);
        folders.performItemClick(folders.getChildAt(folder), folder, folder);
        idle();
    }

    /**
     * Returns the resource the icon's drawable was built from, which in these tests is
     * bookmark_full or bookmark_empty.
     */
    static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView8)).getDrawable()).getCreatedFromResId();
    }

    /** The bookmarks of the first folder, as ActivityBookmark shows them. */
    static RecyclerView folder() {
        ActivityBookmark bookmarks = start(ActivityBookmark.class, null);
        row(bookmarks.findViewById(R.id.bookmarkRecyclerView), 0).findViewById(R.id.folderLayout).performClick();
        idle();
        return row(bookmarks.findViewById(R.id.bookmarkRecyclerView), 0).findViewById(R.id.ayatRecyclerView);
    }

    static String surahName(RecyclerView folder, int position) {
        return ((TextView) row(folder, position).findViewById(R.id.surahName)).getText().toString();
    }

    /** Opens the bookmark at position and returns the chunk that the tafseer shows. */
    static String open(RecyclerView folder, int position) {
        row(folder, position).findViewById(R.id.mainLayout).performClick();
        return follow(AyatTafseerActivity.class).getTitleView().getText().toString();
    }

    /**
     * Rows are 0-based, so surah n is row n-1. The list is opened in tafseer mode, so a tap leads
     * to the tafseer at the surah's first chunk.
     */
    static AyatTafseerActivity fromSurahList(int surah) {
        SuratActivity list = start(SuratActivity.class, new Intent().putExtra(Constants.INSTANCE.getTYPE(), Constants.INSTANCE.getTAFSEER()));
        row(list.findViewById(R.id.surahRecycler), surah - 1).performClick();
        return follow(AyatTafseerActivity.class);
    }

    /**
     * Without MainActivity there is no folder, so the icon only shows a toast. No bookmark list is
     * ever stored, which leaves it null rather than empty.
     */
    @Test
    public void withNoFolderSaysSo() {
        AyatTafseerActivity tafseer = fromSurahList(103);
        click(tafseer, R.id.imageView8);
        assertEquals("No folder found in bookmark", ShadowToast.getTextOfLatestToast());
        assertNull(AppSharedPreferences.getBookmarkList(tafseer));
    }

    /**
     * Saving the same chunk into the same folder a second time removes it. The toast then says
     * "removed", the icon turns empty, and the stored list remains with 0 entries.
     */
    @Test
    public void bookmarkingAgainRemovesIt() {
        start(MainActivity.class, null);
        AyatTafseerActivity tafseer = fromSurahList(103);
        bookmark(tafseer);
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmark_full, icon(tafseer));
        bookmark(tafseer);
        assertEquals("removed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmark_empty, icon(tafseer));
        assertEquals(0, AppSharedPreferences.getBookmarkList(tafseer).size());
    }

    /**
     * After a step forward and a step back to the saved chunk, the icon must show full again.
     */
    @Test
    public void iconKeepsTheNewStateAfterStepping() {
        start(MainActivity.class, null);
        AyatTafseerActivity tafseer = fromSurahList(80);
        bookmark(tafseer);
        click(tafseer, R.id.imageView2);
        click(tafseer, R.id.imageView3);
        assertEquals(R.drawable.bookmark_full, icon(tafseer));
    }

    /**
     * An executor that drops every task keeps the chunks from loading, and the icon must then open
     * no folder dialog.
     */
    @Test
    public void iconTappedBeforeTheChunksLoadDoesNothing() {
        start(MainActivity.class, null);
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        AyatTafseerActivity tafseer = AyatTafseerActivityTest.open(80, 0);
        click(tafseer, R.id.imageView8);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Both bookmarks are of chunk 0, one in surah 103 and one in surah 108, and both must be kept.
     * The folder lists the newer one first, so surah 108 is at row 0 and surah 103 at row 1, which
     * opens at 1-3.
     */
    @Test
    public void sameChunkOfAnotherSurahFromTheSurahListIsSavedToo() {
        start(MainActivity.class, null);
        bookmark(fromSurahList(103));
        bookmark(fromSurahList(108));
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        RecyclerView folder = folder();
        assertEquals(2, folder.getAdapter().getItemCount());
        assertEquals("الكوثر", surahName(folder, 0));
        assertEquals("العصر", surahName(folder, 1));
        assertEquals("1-3", open(folder, 1));
    }

    /**
     * Row 2 of the Quran text of surah 80 leads to 24-42, and the bookmark made there reopens at
     * that chunk.
     */
    @Test
    public void bookmarkFromTheQuranTextOpensAgainAtItsChunk() {
        start(MainActivity.class, null);
        AyatActivity quran = start(AyatActivity.class, new Intent().putExtra(Constants.INSTANCE.getSURAT_ID(), 80)
                .putExtra(Constants.INSTANCE.getNAME(), "عبس"));
        row(quran.findViewById(R.id.ayatRecycler), 2).performClick();
        AyatTafseerActivity tafseer = follow(AyatTafseerActivity.class);
        bookmark(tafseer);
        RecyclerView folder = folder();
        assertEquals("عبس", surahName(folder, 0));
        assertEquals("24-42", open(folder, 0));
    }

    /**
     * The search for "النور" lists البقرة, النور and عبس in that order. Two forward steps from the
     * first result reach the third, and the bookmark must record عبس at 11-23, the result then
     * shown.
     */
    @Test
    public void bookmarkFromASearchResultOpensAgainAtItsChunk() {
        start(MainActivity.class, null);
        SearchActivity search = start(SearchActivity.class, null);
        ((EditText) search.findViewById(R.id.editText2)).setText("النور");
        click(search, R.id.imageView41);
        row(search.findViewById(R.id.s_recycler), 0).performClick();
        SearchTafseerActivity result = follow(SearchTafseerActivity.class);
        click(result, R.id.imageView2);
        click(result, R.id.imageView2);
        bookmark(result);
        assertEquals(R.drawable.bookmark_full, icon(result));
        RecyclerView folder = folder();
        assertEquals("عبس", surahName(folder, 0));
        assertEquals("11-23", open(folder, 0));
    }
}
