/*
 * Lists every surah name from a string resource as a tappable list and sends each tap to one of
 * three reading screens. The screen's mode comes from the TYPE extra of the launching intent and
 * is held in `type`. The adapter is an inner class, so each click reads `type` from the activity
 * at the moment of the tap. A navigation drawer either relaunches this same screen with the other
 * mode or opens the other sections, then closes itself.
 */
package com.belvano.bayan_ul_quran_app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvano.bayan_ul_quran_app.Activities.Arz_e_muratab
import com.belvano.bayan_ul_quran_app.Activities.InformationAndAra
import com.belvano.bayan_ul_quran_app.Activities.Taqdeem
import com.belvano.bayan_ul_quran_app.Activities.Taruf
import com.belvano.bayan_ul_quran_app.DataClasses.Surat
import com.google.android.material.navigation.NavigationView

class SuratActivity():AppCompatActivity() {
    /**
     * Filled once in onCreate, in resource order, before the adapter is built; the adapter keeps
     * this same list object.
     */
    private var suratList: ArrayList<Surat> = ArrayList()
    /**
     * Starts as TAFSEER and is replaced in onCreate; row clicks compare it with QURAN to pick the
     * target screen.
     */
    var type :String = Constants.TAFSEER
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_activity_surat)

        var arr:Array<String> = resources.getStringArray(R.array.surah_names)
        var intent = getIntent()
        // The launching intent must carry an extras bundle; if the bundle lacks the TYPE key, the
        // mode falls back to TAFSEER.
        type = intent.extras!!.getString(Constants.TYPE,Constants.TAFSEER)

        // Ids count from 1 in array order, so the third name gets id 3; the tafseer routing below
        // relies on this numbering.
        var i = 1
        for(item in arr){
            suratList.add(Surat(i,item))
            i++
        }


        var recy = findViewById<RecyclerView>(R.id.surahRecycler)
        // The activity is passed separately from the application context because it is used to
        // start the next screens.
        var adapter = SuratAdapter(suratList,applicationContext,this)
        recy.layoutManager = LinearLayoutManager(applicationContext)
        recy.setAdapter(adapter)
        var backBut = findViewById<ImageView>(R.id.imageView13)
        backBut.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Kept in a local because inside the anonymous listener below, `this` refers to the
        // listener, not the activity.
        val activ = this
        val navView = findViewById<NavigationView>(R.id.nav_view)
        navView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(p0: MenuItem): Boolean {
                val id = p0.itemId
                if (id == R.id.byan) {
                    // Pushes a new copy of this screen on top of the current one rather than
                    // changing the mode in place, so back returns to the previous mode.
                    var intent = Intent(activ, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE,Constants.TAFSEER)
                    startActivity(intent)
                }
                else if(id==R.id.quran){
                    var intent = Intent(activ, SuratActivity::class.java)
                    intent.putExtra(Constants.TYPE,Constants.QURAN)
                    startActivity(intent)
                }
                else if(id==R.id.muratib){
                    var intent = Intent (activ, Arz_e_muratab::class.java)
                    startActivity(intent)
                }
                else if(id==R.id.info){
                    var intent = Intent (activ, InformationAndAra::class.java)
                    startActivity(intent)
                }
                else if(id==R.id.taruf){
                    var intent = Intent (activ, Taruf::class.java)
                    startActivity(intent)
                }
                else if(id==R.id.taqdeem){
                    var intent = Intent (activ, Taqdeem::class.java)
                    startActivity(intent)
                }
                else if(id==R.id.bookmark){
                    var intent = Intent (activ, ActivityBookmark::class.java)
                    startActivity(intent)
                }
                // The drawer closes after any item, and returning true
                // marks the item as selected.
                var layout = findViewById<DrawerLayout>(R.id.drawer_layout)
                layout.closeDrawer(GravityCompat.START)
                return true
            }
        })

        // Looked up again here because the drawer reference inside the listener above is local to
        // that callback.
        var layout = findViewById<DrawerLayout>(R.id.drawer_layout)
        var navButton = findViewById<ImageView>(R.id.imageView5)
        navButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                layout.openDrawer(GravityCompat.START)
            }
        })
        // Reads the colour through the theme-less getColor overload on Resources.
        layout.setStatusBarBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
    }

    /**
     * Declared inner so that its click handlers see the outer activity's current `type`.
     */
    inner class SuratAdapter(  var list:ArrayList<Surat>,
                               val con:Context,
                               val activity: Activity) :
        RecyclerView.Adapter<SuratAdapter.viewHolder>(){
        inner class viewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
            val name = itemView.findViewById<TextView>(R.id.textView2)
            val no = itemView.findViewById<TextView>(R.id.ayat_number)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuratAdapter.viewHolder {
            var view = LayoutInflater.from(con).inflate(R.layout.card_for_surat,parent,false)
            return viewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: viewHolder, position: Int) {
            holder.name.text = list[position].name
            // Shows position + 1, which equals the row's id only because the list was built in
            // order starting at 1.
            holder.no.text=""+(position+1)
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // In QURAN mode every surah opens the verse screen at position 0, whatever its
                    // id.
                    if (type == Constants.QURAN){
                        var intent = Intent(activity,AyatActivity::class.java)
                        intent.putExtra(Constants.SURAT_ID,list[position].id)
                        intent.putExtra(Constants.NAME,list[position].name)
                        intent.putExtra(Constants.POSITION,0)
                        activity.startActivity(intent)
                    }
                    // These surahs open straight in the tafseer view instead of the numbering list
                    else if (list[position].id == 1 || list[position].id == 70 ||
                        list[position].id == 73 || list[position].id == 76 || list[position].id>=79
                    ) {
                        // The id test sends, for example, id 76 and id 80 here, while id 75 and id
                        // 2 fall through to the numbering screen; every id from 79 upward lands
                        // here.
                        var intent = Intent(activity,AyatTafseerActivity::class.java)
                        intent.putExtra(Constants.SURAT_ID,list[position].id)
                        intent.putExtra(Constants.POSITION,0)
                        intent.putExtra(Constants.NAME,list[position].name)
                        activity.startActivity(intent)
                    }
                    else {
                        // Unlike the other two targets, this intent carries no POSITION extra.
                        var intent = Intent(activity,AyatNumberingActivity::class.java)
                        intent.putExtra(Constants.SURAT_ID,list[position].id)
                        intent.putExtra(Constants.NAME,list[position].name)
                        activity.startActivity(intent)
                    }
                }
            })
        }

    }
}
