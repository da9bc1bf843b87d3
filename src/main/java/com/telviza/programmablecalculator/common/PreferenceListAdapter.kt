/*
 * Shows a list of strings as clickable rows and reports taps by position through an optional
 * callback. Each bound row gets its text and a click listener that reads the holder's position
 * only when tapped, so onItemClickListener can be assigned or replaced after rows are bound and
 * still be used.
 */
package com.telviza.programmablecalculator.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telviza.programmablecalculator.R

class PreferenceListAdapter(private val context: Context, private val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val itemName: TextView = itemView.findViewById(R.id.basic_preference_item_name)
    }

    /**
     * While null, taps are ignored.
     */
    var onItemClickListener: ((position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.content_perference_menu_item, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).itemName.text = items[position]
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time, not at bind time, so it follows later moves;
            // it can be RecyclerView.NO_POSITION while the row is being removed.
            onItemClickListener?.invoke(holder.adapterPosition)
        }
    }

    override fun getItemCount() = items.size
}
