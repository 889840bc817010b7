/*
 * Robolectric tests for the surah list, which is started with a TYPE extra that selects Quran or
 * tafseer mode. The mode decides which activity a row click opens. The tests check the row count
 * and numbering, and use next to read the intent each click launches.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** Job 2, the surah list. */
public class SuratActivityTest extends AppTest {
    static SuratActivity list(String type) {
        return start(SuratActivity.class, new Intent().putExtra(Constants.INSTANCE.getTYPE(), type));
    }

    @Test
    public void listsTheNamesNumbered() {
        RecyclerView recycler = list(Constants.INSTANCE.getQURAN()).findViewById(R.id.surahRecycler);
        // There are 114 rows, one per surah, so the last row is at index 113.
        assertEquals(114, recycler.getAdapter().getItemCount());
        android.view.View last = row(recycler, 113);
        // The shown number is the position plus one, so index 113 reads "114".
        assertEquals("114", ((TextView) last.findViewById(R.id.ayat_number)).getText().toString());
        assertEquals("الناس", ((TextView) last.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void quranModeOpensTheSurahText() {
        RecyclerView recycler = list(Constants.INSTANCE.getQURAN()).findViewById(R.id.surahRecycler);
        // Row index 79 is surah 80, so the intent carries 80 and the name عبس.
        row(recycler, 79).performClick();
        Intent intent = next(AyatActivity.class);
        assertEquals(80, intent.getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
        assertEquals("عبس", intent.getStringExtra(Constants.INSTANCE.getNAME()));
    }

    @Test
    public void tafseerModeOpensSomeSurahsStraightInTheTafseer() {
        RecyclerView recycler = list(Constants.INSTANCE.getTAFSEER()).findViewById(R.id.surahRecycler);
        // In tafseer mode these surahs open AyatTafseerActivity directly, and the numbered ones
        // open AyatNumberingActivity. The row index is the surah number minus one, and each
        // click's intent is checked before the next click.
        int[] straight = {1, 70, 73, 76, 79, 114};
        int[] numbered = {2, 69, 71, 78};
        for (int surah : straight) {
            row(recycler, surah - 1).performClick();
            assertEquals(surah, next(AyatTafseerActivity.class).getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
        }
        for (int surah : numbered) {
            row(recycler, surah - 1).performClick();
            assertEquals(surah, next(AyatNumberingActivity.class).getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
        }
    }

    @Test
    public void backIconCloses() {
        SuratActivity activity = list(Constants.INSTANCE.getTAFSEER());
        click(activity, R.id.imageView13);
        // The back icon finishes the list instead of starting another screen.
        assertTrue(activity.isFinishing());
    }
}
