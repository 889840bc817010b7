/*
 * Reads text from the Takdeem table into the takdeem_txt view, then sets up the same drawer,
 * drawer-opening image and back image as the other drawer screens. The query runs in onCreate on
 * the calling thread, before any navigation wiring. The cursor loop overwrites takdeemText on each
 * row, so the view ends up showing the ArabicName of the last row returned. Drawer items start
 * their activities on top of this one, then close the drawer.
 */
package com.belvano.bayan_ul_quran_app.Activities

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import com.belvano.bayan_ul_quran_app.ActivityBookmark
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.DB.TakdeemDBHelper
import com.belvano.bayan_ul_quran_app.R
import com.belvano.bayan_ul_quran_app.SuratActivity
import com.google.android.material.navigation.NavigationView

class Taqdeem : AppCompatActivity() {


    var info_layout : LinearLayout? = null
    var arz_layout : LinearLayout? = null
    var taqdeem_layout : LinearLayout? = null
    var taruf_layout : LinearLayout? = null


    var bookmark_layout : LinearLayout? = null
    var biyan_quran_layout : LinearLayout? = null
    var setting_layout : LinearLayout? = null

    var headerImage : ImageView? = null

    /**
     * Holds the ArabicName last read in onCreate, and keeps its initial value when the query
     * returns no rows.
     */
    var takdeemText : String = ""
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_activity_taqdeem)


        val openHelper = TakdeemDBHelper(applicationContext)
        // The query selects a single column, so getString(0) in the loop reads ArabicName.
        val sqliteDatabase: SQLiteDatabase = openHelper.readableDatabase

        val cursor : Cursor = sqliteDatabase.rawQuery(" select ArabicName from Takdeem", null)

        // On an empty result, moveToFirst returns false and isAfterLast is already true, so the
        // loop body never runs. For example, rows A then B leave takdeemText as B.
        cursor.moveToFirst()

        while (!cursor.isAfterLast()) {
            takdeemText = cursor.getString(0)
            cursor.moveToNext()
        }

        // The cursor is closed once every row has been visited. The string already copied into
        // takdeemText stays usable afterwards.
        cursor.close()

        val txtTakdeem: TextView = findViewById<TextView>(R.id.takdeem_txt)

        // This runs after setContentView, so takdeem_txt is found in the inflated layout.
        txtTakdeem.text = takdeemText



        var nav_view = this.findViewById<NavigationView>(R.id.nav_view)
        nav_view.setNavigationItemSelectedListener { menuItem ->

            when (menuItem.itemId) {
                R.id.muratib -> {
                    val intent = Intent(this@Taqdeem, Arz_e_muratab::class.java)
                    startActivity(intent)
                }
                R.id.byan -> {
                    val intent = Intent(this@Taqdeem, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE, Constants.TAFSEER)
                    startActivity(intent)
                }
                R.id.quran -> {
                    val intent = Intent(this@Taqdeem, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE, Constants.QURAN)
                    startActivity(intent)
                }
                R.id.taruf -> {
                    val intent = Intent(this@Taqdeem, Taruf::class.java)
                    startActivity(intent)
                }
                R.id.info -> {
                    val intent = Intent(this@Taqdeem, InformationAndAra::class.java)
                    startActivity(intent)
                }

                R.id.bookmark -> {
                    val intent = Intent(this@Taqdeem, ActivityBookmark::class.java)
                    startActivity(intent)
                }

                // This screen's own item starts nothing; the drawer still closes below.
                R.id.taqdeem -> {
                    // current screen
                }
            }

            // The drawer is looked up again because the drawer val is declared after this lambda.
            // Returning true shows the tapped item as selected.
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            true
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        val drawerButton: ImageView = findViewById(R.id.imageView5);

        drawerButton.setOnClickListener {

            drawer.openDrawer(Gravity.START)
        }

        drawer.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        val backButton = findViewById<ImageView>(R.id.imageView13);

        backButton.setOnClickListener {
            // The default back handling finishes this activity and returns to whatever started it.
            onBackPressed()
        }
    }
}
