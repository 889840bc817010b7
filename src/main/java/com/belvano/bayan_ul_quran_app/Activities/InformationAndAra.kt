/*
 * Shows the nav_activity_info layout and, in onCreate, sets up its navigation drawer,
 * drawer-opening image and back image. Drawer items start their matching activities on top of this
 * screen. The two SuratActivity entries differ only in the Constants.TYPE extra, TAFSEER or QURAN.
 * The drawer closes after any selection, and the back image leaves through default back handling.
 */
package com.belvano.bayan_ul_quran_app.Activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import com.belvano.bayan_ul_quran_app.ActivityBookmark
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.R
import com.belvano.bayan_ul_quran_app.SuratActivity
import com.google.android.material.navigation.NavigationView

class InformationAndAra : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_activity_info)

        var nav_view = this.findViewById<NavigationView>(R.id.nav_view)
        nav_view.setNavigationItemSelectedListener { menuItem ->

            when (menuItem.itemId) {
                R.id.muratib -> {
                    val intent = Intent(this@InformationAndAra, Arz_e_muratab::class.java)
                    startActivity(intent)
                }
                R.id.byan -> {
                    val intent = Intent(this@InformationAndAra, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE, Constants.TAFSEER)
                    startActivity(intent)
                }
                R.id.quran -> {
                    val intent = Intent(this@InformationAndAra, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE, Constants.QURAN)
                    startActivity(intent)
                }
                R.id.taruf -> {
                    val intent = Intent(this@InformationAndAra, Taruf::class.java)
                    startActivity(intent)
                }
                // Selecting this screen's own entry starts nothing; only the drawer closing below
                // takes effect.
                R.id.info -> {
                    // current screen
                }

                R.id.bookmark -> {
                    val intent = Intent(this@InformationAndAra, ActivityBookmark::class.java)
                    startActivity(intent)
                }

                R.id.taqdeem -> {
                    val intent = Intent(this@InformationAndAra, Taqdeem::class.java)
                    startActivity(intent)
                }
            }

            // The drawer is fetched again because the later local drawer val is not yet in scope
            // here. Returning true marks the chosen item as selected.
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            true
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        // In this layout imageView12 opens the drawer and imageView5 is the back button. In
        // Arz_e_muratab and Taqdeem, imageView5 opens the drawer instead, so check the layout
        // before reusing an id.
        val drawerButton: ImageView = findViewById(R.id.imageView12);

        drawerButton.setOnClickListener {

            drawer.openDrawer(Gravity.START)
        }

        // This screen uses colorPrimaryDark for the status bar area, where Arz_e_muratab uses
        // colorNavFooter.
        drawer.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));


        val backButton = findViewById<ImageView>(R.id.imageView5);

        backButton.setOnClickListener {
            onBackPressed()
        }

    }

}
