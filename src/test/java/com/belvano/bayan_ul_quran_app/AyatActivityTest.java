/*
 * Opens AyatActivity for a surah at a starting row and checks the Quran text rows and the two ways
 * from them to the tafseer. In the test data surah 2 has 4 rows, with row 2 covering 8-20 and row
 * 3 covering 21-286.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** Job 4, reading the Quran text. */
public class AyatActivityTest extends AppTest {
    static AyatActivity open(int surah, int position) {
        return start(AyatActivity.class, new Intent().putExtra(Constants.INSTANCE.getSURAT_ID(), surah)
                .putExtra(Constants.INSTANCE.getNAME(), "البقرة").putExtra(Constants.INSTANCE.getPOSITION(), position));
    }

    /**
     * The row's text is HTML and may carry colour spans, and every span must be opaque black,
     * 0xFF000000.
     */
    @Test
    public void showsTheSurahInBlack() {
        AyatActivity activity = open(2, 3);
        RecyclerView recycler = activity.findViewById(R.id.ayatRecycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        TextView text = row(recycler, 3).findViewById(R.id.textView2);
        assertTrue(text.getText().toString().contains("21-286"));
        Spanned html = (Spanned) text.getText();
        for (ForegroundColorSpan span : html.getSpans(0, html.length(), ForegroundColorSpan.class)) {
            assertEquals(0xFF000000, span.getForegroundColor());
        }
    }

    /**
     * Tapping row 2 starts AyatTafseerActivity on that row's chunk, 8-20, under the surah name
     * passed in the intent.
     */
    @Test
    public void rowOpensTheTafseerOfThatRowOfThatSurah() {
        AyatActivity activity = open(2, 0);
        row(activity.findViewById(R.id.ayatRecycler), 2).performClick();
        AyatTafseerActivity tafseer = follow(AyatTafseerActivity.class);
        assertEquals("8-20", tafseer.getTitleView().getText().toString());
        assertEquals("البقرة", tafseer.getSurahName());
    }

    /**
     * Opened at row 0, the header icon sends position 0 and surah 2 to the tafseer and finishes
     * this screen.
     */
    @Test
    public void headerIconOpensTheTafseerAtTheFirstVisibleRow() {
        AyatActivity activity = open(2, 0);
        click(activity, R.id.imageView4);
        Intent intent = next(AyatTafseerActivity.class);
        assertEquals(0, intent.getIntExtra(Constants.INSTANCE.getPOSITION(), -1));
        assertEquals(2, intent.getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
        assertTrue(activity.isFinishing());
    }
}
