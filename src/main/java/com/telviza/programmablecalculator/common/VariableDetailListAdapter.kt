/*
 * Lists the components of one VarElement's value array, one row per element showing its position
 * and its number. The array is read on every bind and for the item count, so if the element's
 * value is replaced the adapter must be told of the data change to show it.
 */
package com.telviza.programmablecalculator.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.parser.VarElement

class VariableDetailListAdapter(private val context: Context, private val varItem: VarElement): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open inner class SubVarViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val order: TextView = itemView.findViewById(R.id.var_detail_var_order)
        val value: TextView = itemView.findViewById(R.id.var_detail_var_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.content_var_detail, parent, false)
        return SubVarViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as SubVarViewHolder) {
            // Rows are numbered from 1, so position 0 shows 1.
            order.text = (position + 1).toString()
            // Kotlin's Double toString is used, so 2 shows as 2.0.
            value.text = varItem.value[position].toString()
        }
    }

    override fun getItemCount(): Int = varItem.value.size
}
