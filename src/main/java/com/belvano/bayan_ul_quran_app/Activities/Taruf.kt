/*
 * Shows a list of eight chapter images and a navigation drawer that opens the app's other screens.
 * onCreate inflates the layout first, then looks up the list, drawer and buttons by id. It gives
 * the list an adapter built from the images array. The drawer's item handler starts the chosen
 * activity and then closes the drawer. The top-left image opens the drawer, and a second image
 * acts as the back key.
 */
package com.belvano.bayan_ul_quran_app.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.belvano.Adapters.AdapterListOfSurahsImage
import com.belvano.bayan_ul_quran_app.ActivityBookmark
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.R
import com.belvano.bayan_ul_quran_app.SuratActivity
import com.google.android.material.navigation.NavigationView

class Taruf : AppCompatActivity() , AdapterView.OnItemClickListener {

    /**
     * Null until onCreate assigns it; the !! uses that follow rely on nav_activity_taruf
     * containing a view with this id.
     */
    var quran_taruf_list: ListView? = null
    /**
     * The array order sets the row order, so position 0 shows bab_1 and position 7 shows bab_8.
     */
    var images = arrayOf(
        R.drawable.bab_1,
        R.drawable.bab_2,
        R.drawable.bab_3,
        R.drawable.bab_4,
        R.drawable.bab_5,
        R.drawable.bab_6,
        R.drawable.bab_7,
        R.drawable.bab_8
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById call, since those searches go through the views this
        // layout inflates.
        setContentView(R.layout.nav_activity_taruf)
        quran_taruf_list = findViewById<ListView>(R.id.quran_taruf_list)
        quran_taruf_list!!.adapter = AdapterListOfSurahsImage(this, images )
        quran_taruf_list!!.onItemClickListener = this

        val navigationView = findViewById<NavigationView>(R.id.nav_view)

        // Any menu id not matched below starts no activity, but the drawer still closes and the
        // item still counts as handled.
        navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.byan -> {
                    val intent = Intent(this@Taruf, SuratActivity::class.java
                    )
                    // SuratActivity is opened in two modes, picked by the Constants.TYPE extra:
                    // TAFSEER here and QURAN for the next entry.
                    intent.putExtra(Constants.TYPE,Constants.TAFSEER)
                    startActivity(intent)
                }
                R.id.quran -> {
                    val intent = Intent(this@Taruf, SuratActivity::class.java
                    )
                    intent.putExtra(Constants.TYPE,Constants.QURAN)
                    startActivity(intent)
                }
                R.id.muratib -> {
                    val intent = Intent(this@Taruf, Arz_e_muratab::class.java
                    )
                    startActivity(intent)
                }
                R.id.info -> {
                    val intent = Intent(this@Taruf, InformationAndAra::class.java
                    )
                    startActivity(intent)
                }
                R.id.bookmark -> {
                    val intent = Intent(this@Taruf, ActivityBookmark::class.java
                    )
                    startActivity(intent)
                }
                R.id.taqdeem -> {
                    val intent = Intent(this@Taruf, Taqdeem::class.java
                    )
                    startActivity(intent)
                }
            }

            // Closing after the startActivity call means the drawer is already shut when the user
            // comes back to this screen.
            val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
            drawerLayout.closeDrawer(GravityCompat.START)
            // Returning true tells NavigationView the selection was handled, so it shows the item
            // as selected.
            true
        }

        // Looked up again here because the drawer button and the status bar colour below need the
        // drawer.
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val drawerButton: ImageView = findViewById(R.id.imageView11)

        drawerButton.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }
        // Colours the status-bar area that DrawerLayout draws behind with colorPrimaryDark.
        drawerLayout.setStatusBarBackgroundColor(resources.getColor(R.color.colorPrimaryDark))


        // Calls onBackPressed, so a tap behaves like the system back key.
        var back=findViewById<ImageView>(R.id.imageView5)
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }
    override fun onItemClick(
        parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {

    }

    /**
     * Swaps any fragment in the contentmain container for the given one; commit() schedules the
     * change rather than running it at once.
     */
    fun getFragment(fragment: Fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contentmain, fragment).commit()
    }
}
