/*
 * Checks the Taqdeem and Taruf screens and the local copy of the database "alquran1" that they
 * read. olderDatabase edits that copy and marks it with version 13, as an update would find it.
 * The next screen start must then bring back the shipped text. Taruf's chapter list leads to
 * TarufItem, which shows the chapter's HTML in a WebView.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvano.bayan_ul_quran_app.Activities.Taqdeem;
import com.belvano.bayan_ul_quran_app.Activities.Taruf;
import com.belvano.bayan_ul_quran_app.Activities.TarufItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 11 and 12, Taqdeem and Taruf, and the database that they read. */
public class ReadingScreensTest extends AppTest {
    @Test
    public void taqdeemShowsTheTextOfItsTable() {
        Taqdeem activity = start(Taqdeem.class, null);
        assertEquals("تقديم: هذا نص تجريبي للتقديم، وليس نص الكتاب.", ((TextView) activity.findViewById(R.id.takdeem_txt)).getText().toString());
    }

    /** Changes the stored copy of the database and marks it with an older version, as an update finds it. */
    static void olderDatabase(String change) {
        // A screen must have started before this runs, so that the copy exists at this path.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("alquran1").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(change);
        db.setVersion(13);
        db.close();
    }

    @Test
    public void newDatabaseVersionReplacesTheStoredCopy() {
        start(Taqdeem.class, null);
        olderDatabase("UPDATE Takdeem SET ArabicName = 'old'");
        // This start finds the older version and replaces the copy, and the following start reads
        // the text back unchanged.
        start(Taqdeem.class, null);
        assertEquals("تقديم: هذا نص تجريبي للتقديم، وليس نص الكتاب.", ((TextView) start(Taqdeem.class, null).findViewById(R.id.takdeem_txt)).getText().toString());
        // The same replacement must hold for Qurantable, which AyatActivity reads.
        olderDatabase("UPDATE Qurantable SET Arabic_ = 'old'");
        AyatActivityTest.open(2, 3);
        RecyclerView recycler = AyatActivityTest.open(2, 3).findViewById(R.id.ayatRecycler);
        assertTrue(((TextView) row(recycler, 3).findViewById(R.id.textView2)).getText().toString().contains("21-286"));
    }

    @Test
    public void tarufChapterOpensItsText() {
        Taruf activity = start(Taruf.class, null);
        ListView list = activity.findViewById(R.id.quran_taruf_list);
        // The list has 8 chapters. The view at index 6 is the seventh, drawn with bab_7. Tapping
        // it opens TarufItem for chapter 7, whose page holds that chapter's heading, and
        // imageView5 closes it.
        assertEquals(8, list.getAdapter().getCount());
        ImageView seventh = (ImageView) list.getAdapter().getView(6, null, list);
        assertEquals(R.drawable.bab_7, shadowOf(seventh.getDrawable()).getCreatedFromResId());
        seventh.performClick();
        Intent intent = next(TarufItem.class);
        TarufItem item = start(TarufItem.class, intent);
        String page = shadowOf((WebView) item.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h3>الباب 7</h3>"));
        click(item, R.id.imageView5);
        assertTrue(item.isFinishing());
    }
}
