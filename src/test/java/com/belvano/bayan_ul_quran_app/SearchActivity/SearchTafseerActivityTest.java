/*
 * Robolectric tests for the search result screen. Each test calls open, which searches for
 * "النور", clicks one result row and follows the launched SearchTafseerActivity, so every test
 * starts from a fresh search. The tests assume the results come in a fixed order: "8-20" in البقرة
 * first, "1-64" in النور second, and a third and last result in عبس. They then check the
 * highlighted page, the arrow navigation, the jumps to the tafseer and Quran screens, and the zoom
 * setting.
 */
package com.belvano.bayan_ul_quran_app.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvano.bayan_ul_quran_app.AppTest;
import com.belvano.bayan_ul_quran_app.AyatActivity;
import com.belvano.bayan_ul_quran_app.AyatTafseerActivity;
import com.belvano.bayan_ul_quran_app.Constants;
import com.belvano.bayan_ul_quran_app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9, reading the search results. */
public class SearchTafseerActivityTest extends AppTest {
    /** Searches, then opens the result at position. */
    static SearchTafseerActivity open(int position) {
        // The chosen row's click must start SearchTafseerActivity, because follow expects that
        // class.
        SearchActivity search = SearchActivityTest.search("النور");
        row(search.findViewById(R.id.s_recycler), position).performClick();
        return follow(SearchTafseerActivity.class);
    }

    static String text(SearchTafseerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultWithTheWordHighlighted() {
        SearchTafseerActivity activity = open(0);
        // The result page is the HTML last given to loadDataWithBaseURL, read through the
        // WebView's shadow.
        String page = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<span style=\"background-color:yellow;\">النور</span>"));
        assertEquals("8-20", text(activity, R.id.textView3));
        assertEquals("البقرة", text(activity, R.id.textView4));
    }

    @Test
    public void arrowsStepThroughTheResults() {
        SearchTafseerActivity activity = open(0);
        // At position 0 the previous arrow has no earlier result, so it only shows a toast.
        click(activity, R.id.imageView3);
        assertEquals("no previous ayat", ShadowToast.getTextOfLatestToast());
        // One step forward moves from the البقرة result to the second result, "1-64" in النور.
        click(activity, R.id.imageView2);
        assertEquals("1-64", text(activity, R.id.textView3));
        assertEquals("النور", text(activity, R.id.textView4));
        // Two more steps pass the third result in عبس and then hit the end, so the toast fires and
        // the labels keep showing عبس.
        click(activity, R.id.imageView2);
        click(activity, R.id.imageView2);
        assertEquals("no next ayat", ShadowToast.getTextOfLatestToast());
        assertEquals("عبس", text(activity, R.id.textView4));
    }

    @Test
    public void openInTafseerGoesToThatChunk() {
        SearchTafseerActivity activity = open(2);
        click(activity, R.id.button2);
        AyatTafseerActivity tafseer = follow(AyatTafseerActivity.class);
        // The tafseer screen opens at the chunk containing the result, titled with its range
        // "11-23".
        assertEquals("11-23", tafseer.getTitleView().getText().toString());
        assertEquals("عبس", tafseer.getSurahName());
    }

    @Test
    public void quranViewOpensTheResultsSurah() {
        SearchTafseerActivity activity = open(2);
        click(activity, R.id.imageView7);
        // Surah 80 is عبس, the surah of the result at position 2.
        assertEquals(80, next(AyatActivity.class).getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
    }

    @Test
    public void settingsApplyTheTextZoom() {
        SearchTafseerActivity activity = open(0);
        click(activity, R.id.imageView9);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        bar.setProgress(90);
        // setProgress does not fire onStopTrackingTouch, so the test calls the listener itself to
        // apply the zoom of 90.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(90, ((WebView) activity.findViewById(R.id.web)).getSettings().getTextZoom());
    }
}
