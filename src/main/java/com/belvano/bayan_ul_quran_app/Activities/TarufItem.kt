/*
 * Shows one Surahs row as HTML in a WebView. onCreate reads a position from the intent extras and
 * passes it to getBaabs as a Surah_id. The first row's ArabicName is wrapped between
 * PageViewActivity.part1 and part2 and loaded into the WebView. A back image finishes the screen
 * the same way the system back key does.
 */
package com.belvano.bayan_ul_quran_app.Activities

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.DB.TakdeemDBHelper
import com.belvano.bayan_ul_quran_app.PageViewActivity
import com.belvano.bayan_ul_quran_app.R
import com.belvano.model.TarufQuran

class TarufItem : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taruf_item)

        // Extras must be present because of the !!; a missing POSITION falls back to 0.
        val b = intent.extras
        Log.d("tryRes", b!!.getInt(Constants.POSITION , 0).toString())
        // The position is used unchanged as the Surah_id, so position 3 looks up Surah_id 3.
        val baabs = getBaabs(b.getInt(Constants.POSITION , 0))

        val b1: WebView? = findViewById(R.id.web)

        // With a transparent background, the layout behind the WebView shows through the page.
        b1?.setBackgroundColor(Color.TRANSPARENT)

        b1?.setLayerType(View.LAYER_TYPE_HARDWARE,null)

        var html=
            PageViewActivity.part1 +  baabs.get(0)?.arabicName + PageViewActivity.part2

        // The asset base URL lets relative references inside part1 and part2 load from the app's
        // assets folder.
        b1?.loadDataWithBaseURL(
            "file:///android_asset/",
            html,
            "text/html",
            "utf-8",
            null
        )

        findViewById<ImageView>(R.id.imageView5).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }

    /**
     * Adds one TarufQuran to the list for each row whose Surah_id matches, built from EnglishName,
     * ArabicName and 0. It returns an empty list when nothing matches.
     */
    fun getBaabs(rowPosition : Int) : List<TarufQuran> {
        println("db position:  $rowPosition")
        var arz_li: MutableList<TarufQuran> = ArrayList<TarufQuran>()

        val db = TakdeemDBHelper(this.applicationContext).getReadableDatabase()
        val cursor = db!!.rawQuery("select EnglishName,ArabicName from Surahs where Surah_id==  '$rowPosition' " , null)
        // On an empty result the cursor is already after the last row, so the loop body never
        // runs.
        cursor.moveToFirst()

        while (!cursor.isAfterLast()) {
            arz_li.add(
                TarufQuran(
                    cursor.getString(0),
                    cursor.getString(1) ,0                )
            );
            cursor.moveToNext()
        }
        cursor.close()
        return arz_li
    }
}
