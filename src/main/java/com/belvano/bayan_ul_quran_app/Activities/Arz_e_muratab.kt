/*
 * Shows the nav_activity_arz_e_muratab layout and sets up its navigation drawer, drawer-opening
 * image and back image, all once in onCreate. Choosing a drawer item starts the matching activity
 * on top of this one, then closes the drawer. This screen is not finished, so coming back from a
 * started screen returns here. SuratActivity serves two menu entries, told apart only by the
 * Constants.TYPE extra.
 */
package com.belvano.bayan_ul_quran_app.Activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import com.belvano.bayan_ul_quran_app.ActivityBookmark
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.R
import com.belvano.bayan_ul_quran_app.SuratActivity
import com.google.android.material.navigation.NavigationView

class Arz_e_muratab : AppCompatActivity() {


    var info_layout : LinearLayout? = null
    var arz_layout : LinearLayout? = null
    var taqdeem_layout : LinearLayout? = null
    var taruf_layout : LinearLayout? = null


    var bookmark_layout : LinearLayout? = null
    var biyan_quran_layout : LinearLayout? = null
    var setting_layout : LinearLayout? = null

    var headerImage : ImageView? = null
    var navigationView: NavigationView? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any findViewById below, because each lookup searches this inflated
        // layout. If an id is missing, the lookup returns null and the next call on that view
        // throws.
        setContentView(R.layout.nav_activity_arz_e_muratab)

        var nav_view = this.findViewById<NavigationView>(R.id.nav_view)
        nav_view.setNavigationItemSelectedListener { menuItem ->

            when (menuItem.itemId) {
                // This screen's own item starts nothing, but the drawer still closes after the
                // when.
                R.id.muratib -> {
                    // current screen
                }
                R.id.byan -> {
                    val intent = Intent(this@Arz_e_muratab, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE, Constants.TAFSEER)
                    startActivity(intent)
                }

                R.id.quran -> {
                    val intent = Intent(this@Arz_e_muratab, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE, Constants.QURAN)
                    startActivity(intent)
                }

                R.id.taruf -> {
                    val intent = Intent(this@Arz_e_muratab, Taruf::class.java)
                    startActivity(intent)
                }

                R.id.info -> {
                    val intent = Intent(this@Arz_e_muratab, InformationAndAra::class.java)
                    startActivity(intent)
                }

                R.id.bookmark -> {
                    val intent = Intent(this@Arz_e_muratab, ActivityBookmark::class.java)
                    startActivity(intent)
                }

                R.id.taqdeem -> {
                    val intent = Intent(this@Arz_e_muratab, Taqdeem::class.java)
                    startActivity(intent)
                }
            }

            // This runs after the when for any item, matched or not. The drawer is looked up again
            // because the local val drawer is declared further down, and Kotlin does not let the
            // lambda refer to it here. Returning true tells NavigationView to show the tapped item
            // as selected.
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            true
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        val drawerButton: ImageView = findViewById(R.id.imageView5);

        drawerButton.setOnClickListener {

            drawer.openDrawer(Gravity.START)
        }

        drawer.setStatusBarBackgroundColor(getResources().getColor(R.color.colorNavFooter));


        val backButton = findViewById<ImageView>(R.id.imageView13);

        backButton.setOnClickListener {
            // The default back handling finishes this activity and returns to the screen that
            // started it.
            onBackPressed()
        }
    }


}
