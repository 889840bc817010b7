/*
 * Shows one image per row from an array of drawable resource ids and opens TarufItem with the
 * tapped row's position; each inflated row keeps its ViewHolder in its tag so reused rows skip
 * findViewById.
 */
package com.belvano.Adapters

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import com.belvano.bayan_ul_quran_app.Activities.TarufItem
import com.belvano.bayan_ul_quran_app.Constants
import com.belvano.bayan_ul_quran_app.R

class AdapterListOfSurahsImage(private val context: Activity, private val imgid: Array<Int>) :
    ArrayAdapter<Int>(context, R.layout.row_view_surah, imgid) {

    inner class ViewHolder {
        var imageview: ImageView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            val inflater = context.layoutInflater
            // Inflated with a null parent, so the layout root's own layout params are not applied
            // to the row.
            convertView = inflater.inflate(R.layout.row_view_surah, null)
            val viewHolder = ViewHolder()
            convertView!!.tag = viewHolder
            viewHolder.imageview = convertView.findViewById<ImageView>(R.id.ivImage)
        }
        val holder = convertView!!.tag as ViewHolder
        holder.imageview!!.setImageResource(imgid[position])

        // The listener is replaced on every bind, so a reused row opens the position it now shows,
        // not the one it was inflated for.
        convertView.setOnClickListener {
            val intent = Intent(context, TarufItem::class.java)
            intent.putExtra(Constants.POSITION, position)
            context.startActivity(intent)
        }
        return convertView
    }

}
