/*
 * Shows time-stamped DetailInfo entries in a RecyclerView, one row per entry, each row inflated
 * from a single layout and filled with the entry's time and text.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telviza.programmablecalculator.R

class EditorCodeDetailInfoAdapter(
    private val context: Context,
    private val infoList: List<DetailInfo>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.editor_detail_info_time_text)
        val info: TextView = itemView.findViewById(R.id.editor_detail_info_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.content_editor_info_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ItemViewHolder, so this cast always succeeds.
        holder as ItemViewHolder
        holder.time.text = infoList[position].time
        holder.info.text = infoList[position].info
    }

    override fun getItemCount(): Int {
        // The row count follows the list passed in at construction.
        return infoList.size
    }
}
