/*
 * Shows the history list in a RecyclerView in reverse order. When a formula is tapped, it reports
 * that formula and its result through onChangeFormulaListener. Both binding and click handling map
 * a position to a list index as size - position - 1.
 */
package com.telviza.programmablecalculator.ui.basicCalculator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telviza.programmablecalculator.R

class BasicCalcHistoryListAdapter(private val context: Context, private val items: MutableList<CalcHistoryItem>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, taps on a formula are ignored.
     */
    var onChangeFormulaListener: ((formula: String, result: String)->Unit)? = null

    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val formula: TextView = itemView.findViewById(R.id.history_formula)
        val result: TextView = itemView.findViewById(R.id.history_formula_result)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.content_basic_calc_history_item, parent,
            false)
        return ItemViewHolder(itemView)
    }

    /**
     * With three items, position 0 shows items[2], which is the entry added last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Newest entries are shown first
        val newPosition = items.size - position - 1
        (holder as ItemViewHolder).formula.text = items[newPosition].formula
        holder.result.text = items[newPosition].result

        holder.formula.setOnClickListener {
            // The index is recomputed from adapterPosition when the click happens, rather than
            // captured from position during binding.
            val itemIndex = items.size - holder.adapterPosition - 1
            onChangeFormulaListener?.invoke(items[itemIndex].formula, items[itemIndex].result)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
