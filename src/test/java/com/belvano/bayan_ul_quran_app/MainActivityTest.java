/*
 * Checks MainActivity in three ways: on first start it stores a "Default" folder, each of its
 * tiles starts one screen, and loadDataProcess turns a surah and ayat number into the tafseer
 * chunk that holds that ayat. next() takes the started intents in order, so each tile click is
 * checked against its own screen.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.belvano.bayan_ul_quran_app.Activities.Arz_e_muratab;
import com.belvano.bayan_ul_quran_app.Activities.InformationAndAra;
import com.belvano.bayan_ul_quran_app.Activities.Taqdeem;
import com.belvano.bayan_ul_quran_app.Activities.Taruf;
import com.belvano.bayan_ul_quran_app.SearchActivity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 1, start and home, and job 14, going to an ayat. */
public class MainActivityTest extends AppTest {
    @Test
    public void firstStartSavesDefaultFolderOnce() {
        MainActivity activity = start(MainActivity.class, null);
        assertEquals("Default", AppSharedPreferences.getFolders(activity).get(0).getFolderName());
        // A second start must not add another default folder, so exactly 1 folder remains.
        start(MainActivity.class, null);
        assertEquals(1, AppSharedPreferences.getFolders(activity).size());
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity activity = start(MainActivity.class, null);
        click(activity, R.id.imageView10);
        assertEquals(Constants.INSTANCE.getTAFSEER(), next(SuratActivity.class).getStringExtra(Constants.INSTANCE.getTYPE()));
        click(activity, R.id.search_layout);
        assertEquals(Constants.INSTANCE.getQURAN(), next(SuratActivity.class).getStringExtra(Constants.INSTANCE.getTYPE()));
        // Tiles and screens are paired by index as the app wires them, so a layout id's name does
        // not tell which screen it opens.
        int[] tiles = {R.id.quran_layout, R.id.taqdeem_layout, R.id.arzLayout, R.id.info_layout, R.id.taruf_layout, R.id.bookmark_layout};
        Class<?>[] screens = {SearchActivity.class, Taqdeem.class, InformationAndAra.class, Arz_e_muratab.class, Taruf.class, ActivityBookmark.class};
        for (int i = 0; i < tiles.length; i++) {
            click(activity, tiles[i]);
            next(screens[i]);
        }
    }

    @Test
    public void goToAyatOpensTheChunkThatHoldsIt() {
        MainActivity activity = start(MainActivity.class, null);
        // Surah 80's chunks are 1-10, 11-23 and 24-42. Ayat 11 lies in the second, so it is sent
        // as position 1 and shown as 11-23.
        activity.loadDataProcess(80, 11, activity);
        idle();
        Intent intent = next(AyatTafseerActivity.class);
        assertEquals(1, intent.getIntExtra(Constants.INSTANCE.getPOSITION(), -1));
        AyatTafseerActivity tafseer = start(AyatTafseerActivity.class, intent);
        assertEquals("11-23", tafseer.getTitleView().getText().toString());
        assertEquals("عبس", tafseer.getSurahName());
    }

    @Test
    public void goToAnAyatInNoRangeSaysSoEvenAfterOneInRange() {
        MainActivity activity = start(MainActivity.class, null);
        activity.loadDataProcess(80, 11, activity);
        idle();
        next(AyatTafseerActivity.class);
        // Ayat 43 lies past 24-42, the last chunk, so a toast shows and nothing starts. Running
        // this after ayat 11 checks that the earlier match is not reused.
        activity.loadDataProcess(80, 43, activity);
        idle();
        assertEquals("ayat no not valid", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
