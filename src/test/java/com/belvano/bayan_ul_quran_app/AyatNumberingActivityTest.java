/*
 * Opens AyatNumberingActivity for surah 2 and checks three things: its rows lead to the tafseer,
 * its settings dialog writes the font size to shared preferences, and its back icon closes it.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 5, the list of a surah's chunks. */
public class AyatNumberingActivityTest extends AppTest {
    static AyatNumberingActivity open() {
        return start(AyatNumberingActivity.class, new Intent().putExtra(Constants.INSTANCE.getSURAT_ID(), 2)
                .putExtra(Constants.INSTANCE.getNAME(), "البقرة"));
    }

    /**
     * Row 1 is labelled with chunk 6-7. Tapping it starts the tafseer on that chunk, with the
     * surah name shown in textView4.
     */
    @Test
    public void rowOpensTheTafseerAtThatChunk() {
        AyatNumberingActivity activity = open();
        RecyclerView recycler = activity.findViewById(R.id.ayatRecycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("آیات 6-7", ((TextView) row(recycler, 1).findViewById(R.id.textView7)).getText().toString());
        row(recycler, 1).performClick();
        AyatTafseerActivity tafseer = follow(AyatTafseerActivity.class);
        assertEquals("6-7", tafseer.getTitleView().getText().toString());
        assertEquals("البقرة", ((TextView) tafseer.findViewById(R.id.textView4)).getText().toString());
    }

    /**
     * With nothing saved, the dialog's seek bar starts at 22. Moving it to 40 writes 40 under
     * FONTSIZE at once, with no stop-tracking call, in the preferences file the test reads by
     * name.
     */
    @Test
    public void settingsSaveTheFontSize() {
        AyatNumberingActivity activity = open();
        click(activity, R.id.imageView4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar);
        assertEquals(22, bar.getProgress());
        bar.setProgress(40);
        assertEquals(40, activity.getSharedPreferences("com.example.bayan_ul_quran_app", Context.MODE_PRIVATE)
                .getInt(Constants.INSTANCE.getFONTSIZE(), 0));
    }

    @Test
    public void backIconCloses() {
        AyatNumberingActivity activity = open();
        click(activity, R.id.imageView);
        assertTrue(activity.isFinishing());
    }
}
