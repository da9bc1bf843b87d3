/*
 * Shows chart blocks in a RecyclerView, one row per block, with the row layout chosen by the
 * block's ChartType. getItemViewType returns the type's integer value, and onCreateViewHolder
 * turns it back into a ChartType with fromInt to inflate the matching layout and holder.
 * onBindViewHolder numbers each row as a figure. For line charts it also wires the fit-screen
 * button and hands the row's chart view to the block's PlotLineChart before updating it.
 */
package com.telviza.programmablecalculator.ui.chart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.telviza.programmablecalculator.R

/** {@link RecyclerView.Adapter} that can display a list of {@link ChartBlock} */
class MultipleChartListAdapter(
        private val context: Context,
        private val charts: List<ChartBlock>
) : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * viewType is the ChartType value from getItemViewType, so each type maps to one layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder: RecyclerView.ViewHolder
    when (ChartType.fromInt(viewType)) {
      ChartType.LineChart -> {
        val view =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.content_line_chart_item,
                                parent,
                                false
                        )
        holder = LineChartViewHolder(view)
      }
      ChartType.BarChart -> {
        val view =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.content_bar_chart_item,
                                parent,
                                false
                        )
        holder = BarChartViewHolder(view)
      }
    }

    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Titles are 1-based: position 0 shows Figure 1.
    val title = "Figure ${position + 1}"
    when (ChartType.fromInt(getItemViewType(position))) {
      ChartType.LineChart -> {
        // The casts rely on each block's type matching its subclass, as
        // MultipleChartListContent.newChart sets up; a mismatch throws ClassCastException.
        val h = holder as LineChartViewHolder
        // The listener captures the position at bind time and keeps pointing at that block until
        // the row is rebound.
        h.fitScreen.setOnClickListener {
          (charts[position] as LineChartBlock).plotLineChart.fitScreen()
        }
        h.title.text = title

        (charts[position] as LineChartBlock)
                .plotLineChart.init(h.lineChartView, context)

        (charts[position] as LineChartBlock)
                .plotLineChart.update()
      }
      ChartType.BarChart -> {
        val h = holder as BarChartViewHolder
        h.title.text = title
      }
    }
  }

  override fun getItemCount() = charts.size

  override fun getItemViewType(position: Int): Int {
    return charts[position].type.value
  }

  open inner class LineChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView
    val fitScreen: ImageButton
    val lineChartView: LineChart

    /**
     * Child views are looked up once per holder, not on every bind.
     */
    init {
      title = view.findViewById(R.id.content_line_chart_item_title)
      fitScreen = view.findViewById(R.id.content_line_chart_item_fit_screen)
      lineChartView = view.findViewById(R.id.content_line_chart_item_view)
    }
  }

  open inner class BarChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView
    val fitScreen: ImageButton
    val barChartView: LineChart

    init {
      title = view.findViewById(R.id.content_bar_chart_item_title)
      fitScreen = view.findViewById(R.id.content_bar_chart_item_fit_screen)
      barChartView = view.findViewById(R.id.content_bar_chart_item_view)
    }
  }
}
