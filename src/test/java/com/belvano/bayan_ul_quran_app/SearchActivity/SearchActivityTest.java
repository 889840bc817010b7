/*
 * Searches the tafseer through SearchActivity's field and button. It checks the result rows, the
 * error for empty text, input holding a quote, and the intent a result sends to
 * SearchTafseerActivity.
 */
package com.belvano.bayan_ul_quran_app.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvano.bayan_ul_quran_app.AppTest;
import com.belvano.bayan_ul_quran_app.Constants;
import com.belvano.bayan_ul_quran_app.R;

import org.junit.Test;

/** Job 8, searching the tafseer. */
public class SearchActivityTest extends AppTest {
    /**
     * Types the text and presses the search icon. The idle() inside click() lets the search task
     * deliver its results.
     */
    static SearchActivity search(String text) {
        SearchActivity activity = start(SearchActivity.class, null);
        ((EditText) activity.findViewById(R.id.editText2)).setText(text);
        click(activity, R.id.imageView41);
        return activity;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The test data holds "النور" in three chunks, listed as البقرة, النور and عبس. The first row
     * shows its range, 8-20, and the progress bar is hidden once the results arrive.
     */
    @Test
    public void findsEveryChunkThatHoldsTheText() {
        SearchActivity activity = search("النور");
        RecyclerView results = activity.findViewById(R.id.s_recycler);
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("آیات 8-20", text(row(results, 0), R.id.textView9));
        assertEquals("البقرة", text(row(results, 0), R.id.textView7));
        assertEquals("النور", text(row(results, 1), R.id.textView7));
        assertEquals("عبس", text(row(results, 2), R.id.textView7));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
    }

    /**
     * Empty text sets the field's error and no search runs, so the list never gets an adapter.
     */
    @Test
    public void emptyTextAsksForText() {
        SearchActivity activity = search("");
        assertEquals("Enter text", ((EditText) activity.findViewById(R.id.editText2)).getError().toString());
        assertNull(((RecyclerView) activity.findViewById(R.id.s_recycler)).getAdapter());
    }

    /**
     * A lone quote must be matched as text, so the search completes with 0 rows instead of
     * failing.
     */
    @Test
    public void quoteInTheTextIsSearchedForNotRun() {
        assertEquals(0, ((RecyclerView) search("'").findViewById(R.id.s_recycler)).getAdapter().getItemCount());
    }

    /**
     * Row 2 sends its own position 2, surah 80 and its name عبس, together with the searched word.
     */
    @Test
    public void resultOpensItsReading() {
        RecyclerView results = search("النور").findViewById(R.id.s_recycler);
        row(results, 2).performClick();
        Intent intent = next(SearchTafseerActivity.class);
        assertEquals(2, intent.getIntExtra(Constants.INSTANCE.getPOSITION(), -1));
        assertEquals(80, intent.getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
        assertEquals("عبس", intent.getStringExtra(Constants.INSTANCE.getSURAT_NAME()));
        assertEquals("النور", intent.getStringExtra(Constants.INSTANCE.getSEARCH_WORD()));
    }
}
