/*
 * Drives AyatTafseerActivity on surah 80, whose test data has three chunks at positions 0 to 2:
 * 1-10, 11-23 and 24-42. Pages are read back from the last loadDataWithBaseURL call on the
 * WebView. Stepping is done both with the arrow icons and with synthetic swipes, and the two must
 * agree.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6, reading the tafseer of a chunk. */
public class AyatTafseerActivityTest extends AppTest {
    static AyatTafseerActivity open(int surah, int position) {
        return start(AyatTafseerActivity.class, new Intent().putExtra(Constants.INSTANCE.getSURAT_ID(), surah)
                .putExtra(Constants.INSTANCE.getNAME(), "عبس").putExtra(Constants.INSTANCE.getPOSITION(), position));
    }

    /**
     * Returns the HTML last handed to the WebView, which is the whole page including the part1 and
     * part2 wrappers.
     */
    static String page(AyatTafseerActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Makes a horizontal drag at y 100 lasting 20 ms: down at fromX, one move halfway, then up at
     * toX. For example, 50 to 300 passes through 175.
     */
    static void swipe(WebView web, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * The page must begin with part1 followed by the chunk's paragraph and end with part2, and the
     * title must show the chunk's range.
     */
    @Test
    public void showsTheChunkWithItsLocation() {
        AyatTafseerActivity activity = open(80, 0);
        assertTrue(page(activity).startsWith(PageViewActivity.part1 + "<p>تفسير تجريبي لسورة عبس، الآيات 1-10."));
        assertTrue(page(activity).endsWith(PageViewActivity.part2));
        assertEquals("1-10", activity.getTitleView().getText().toString());
    }

    /**
     * imageView3 steps back and imageView2 steps forward. At position 0, back shows "no previous
     * ayat". Two forward steps reach 24-42, a third shows "no next ayat" without moving, and one
     * step back gives 11-23.
     */
    @Test
    public void arrowsStepThroughTheChunksAndStopAtTheEnds() {
        AyatTafseerActivity activity = open(80, 0);
        click(activity, R.id.imageView3);
        assertEquals("no previous ayat", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.imageView2);
        click(activity, R.id.imageView2);
        assertEquals("24-42", activity.getTitleView().getText().toString());
        assertTrue(page(activity).contains("الآيات 24-42"));
        click(activity, R.id.imageView2);
        assertEquals("no next ayat", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.imageView3);
        assertEquals("11-23", activity.getTitleView().getText().toString());
    }

    /**
     * Starting from 11-23, a drag from x 50 to 300 moves forward to 24-42, just as imageView2
     * does. Two drags from 300 to 50 then move back twice, to 1-10.
     */
    @Test
    public void swipesStepLikeTheArrows() {
        AyatTafseerActivity activity = open(80, 1);
        WebView web = activity.findViewById(R.id.web);
        swipe(web, 50, 300);
        assertEquals("24-42", activity.getTitleView().getText().toString());
        swipe(web, 300, 50);
        swipe(web, 300, 50);
        assertEquals("1-10", activity.getTitleView().getText().toString());
    }

    /**
     * The text zoom starts at 140. The test calls onStopTrackingTouch itself, as a finished drag
     * would, before checking that 200 is both applied and saved. The dialog's button then closes
     * the dialog.
     */
    @Test
    public void settingsSaveAndApplyTheTextZoom() {
        AyatTafseerActivity activity = open(80, 0);
        WebView web = activity.findViewById(R.id.web);
        assertEquals(140, web.getSettings().getTextZoom());
        click(activity, R.id.imageView9);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        bar.setProgress(200);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200, web.getSettings().getTextZoom());
        assertEquals(200, activity.getSharedPreferences("com.example.bayan_ul_quran_app", Context.MODE_PRIVATE)
                .getInt(Constants.INSTANCE.getFONTSIZE(), 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * imageView7 opens AyatActivity at the same surah and position, then finishes this screen.
     */
    @Test
    public void quranViewOpensTheSameRow() {
        AyatTafseerActivity activity = open(80, 2);
        click(activity, R.id.imageView7);
        Intent intent = next(AyatActivity.class);
        assertEquals(2, intent.getIntExtra(Constants.INSTANCE.getPOSITION(), -1));
        assertEquals(80, intent.getIntExtra(Constants.INSTANCE.getSURAT_ID(), 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * With position -1, the LOCATION extra chooses the chunk: "11-23" is found at position 1.
     */
    @Test
    public void opensAtALocation() {
        AyatTafseerActivity activity = start(AyatTafseerActivity.class, new Intent().putExtra(Constants.INSTANCE.getSURAT_ID(), 80)
                .putExtra(Constants.INSTANCE.getPOSITION(), -1).putExtra(Constants.INSTANCE.getLOCATION(), "11-23"));
        assertEquals(1, activity.getCurrentPosition());
        assertEquals("11-23", activity.getTitleView().getText().toString());
    }
}
