package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvano.bayan_ul_quran_app.Activities.Taqdeem;
import com.belvano.bayan_ul_quran_app.Activities.Taruf;
import com.belvano.bayan_ul_quran_app.Activities.TarufItem;

import org.junit.Test;

/** Jobs 11 and 12, Taqdeem and Taruf. */
public class ReadingScreensTest extends AppTest {
    @Test
    public void taqdeemShowsTheTextOfItsTable() {
        Taqdeem activity = start(Taqdeem.class, null);
        assertEquals("تقديم: هذا نص تجريبي للتقديم، وليس نص الكتاب.", ((TextView) activity.findViewById(R.id.takdeem_txt)).getText().toString());
    }

    @Test
    public void tarufChapterOpensItsText() {
        Taruf activity = start(Taruf.class, null);
        ListView list = activity.findViewById(R.id.quran_taruf_list);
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
