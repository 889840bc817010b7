/*
 * Opens each screen that has a drawer and, for every drawer item, opens the drawer with that
 * screen's menu icon and picks the item. It then checks that the drawer closes and that the
 * expected screen starts. ITEMS and SCREENS are parallel arrays, so item i must start SCREENS[i].
 * The menu and back icon ids differ between screens and are passed in.
 */
package com.belvano.bayan_ul_quran_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belvano.bayan_ul_quran_app.Activities.Arz_e_muratab;
import com.belvano.bayan_ul_quran_app.Activities.InformationAndAra;
import com.belvano.bayan_ul_quran_app.Activities.Taqdeem;
import com.belvano.bayan_ul_quran_app.Activities.Taruf;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;

/** Job 3, the drawer of each screen that has one, and job 13, the screens that only it and the home tiles reach. */
public class DrawerTest extends AppTest {
    /**
     * Two items lead to SuratActivity, and only their TYPE extra tells them apart, which check()
     * verifies.
     */
    static final int[] ITEMS = {R.id.muratib, R.id.byan, R.id.quran, R.id.info, R.id.taruf, R.id.taqdeem, R.id.bookmark};
    static final Class<?>[] SCREENS = {Arz_e_muratab.class, SuratActivity.class, SuratActivity.class, InformationAndAra.class,
            Taruf.class, Taqdeem.class, ActivityBookmark.class};

    /** DrawerLayout moves as it is drawn: this draws it until it settles. */
    static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms advance the clock by one second, with computeScroll after each step so
        // the drawer's animation reaches its end.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** Checks every item; the item own, where a screen has one, starts nothing. */
    static void check(Class<? extends Activity> screen, int menuIcon, int backIcon, int own) {
        // Every screen gets the TYPE extra set to tafseer, so SuratActivity starts in that mode.
        Activity activity = start(screen, new Intent().putExtra(Constants.INSTANCE.getTYPE(), Constants.INSTANCE.getTAFSEER()));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < ITEMS.length; i++) {
            click(activity, menuIcon);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            nav.getMenu().performIdentifierAction(ITEMS[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            // A screen's own item only closes the drawer and starts nothing. SuratActivity passes
            // 0, which matches no item, so both of its SuratActivity items must start it again.
            if (ITEMS[i] == own) {
                assertEquals(null, shadowOf(activity).getNextStartedActivity());
            } else {
                Intent intent = next(SCREENS[i]);
                if (SCREENS[i] == SuratActivity.class) {
                    assertEquals(ITEMS[i] == R.id.quran ? Constants.INSTANCE.getQURAN() : Constants.INSTANCE.getTAFSEER(),
                            intent.getStringExtra(Constants.INSTANCE.getTYPE()));
                }
            }
        }
        click(activity, backIcon);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suratActivity() {
        check(SuratActivity.class, R.id.imageView5, R.id.imageView13, 0);
    }

    @Test
    public void arzEMuratab() {
        check(Arz_e_muratab.class, R.id.imageView5, R.id.imageView13, R.id.muratib);
    }

    @Test
    public void informationAndAra() {
        check(InformationAndAra.class, R.id.imageView12, R.id.imageView5, R.id.info);
    }

    @Test
    public void taqdeem() {
        check(Taqdeem.class, R.id.imageView5, R.id.imageView13, R.id.taqdeem);
    }

    @Test
    public void taruf() {
        check(Taruf.class, R.id.imageView11, R.id.imageView5, R.id.taruf);
    }
}
