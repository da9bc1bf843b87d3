/*
 * Holds the BarChart view given by init and a fixed palette of eight colors. It exposes addData,
 * update and clearData, which MultipleChartListContent calls on the last bar block.
 */
package com.telviza.programmablecalculator.ui.chart

import android.content.Context
import android.graphics.Color

import com.github.mikephil.charting.charts.BarChart
import com.telviza.programmablecalculator.parser.VarElement

class PlotBarChart {
  /**
   * lateinit: reading it before init throws UninitializedPropertyAccessException.
   */
  private lateinit var mBarChart: BarChart

  companion object {
    private val LINE_COLOR_ARRAY =
            intArrayOf(
                    Color.parseColor("#1E90FF"),
                    Color.parseColor("#B22222"),
                    Color.parseColor("#FFFF00"),
                    Color.parseColor("#9400D3"),
                    Color.parseColor("#228B22"),
                    Color.parseColor("#00FFFF"),
                    Color.parseColor("#FF0000"),
                    Color.parseColor("#191970")
            )
  }

  fun init(barChart: BarChart, context: Context) {
    mBarChart = barChart
  }

  fun addData(data: List<VarElement>) {}

  fun update() {}

  fun clearData() {}
}
