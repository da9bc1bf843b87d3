/*
 * Keeps the ordered list of chart blocks and routes incoming data to the newest one. newChart
 * appends a block whose subclass matches the type, and the adapter's casts depend on that match.
 * addData, clearData and closeChart act only on the last block, and addData creates a line chart
 * first when the list is empty.
 */
package com.telviza.programmablecalculator.ui.chart

import com.telviza.programmablecalculator.parser.VarElement

class MultipleChartListContent {
  private val mCharts = mutableListOf<ChartBlock>()

  fun newChart(type: ChartType) {
    when (type) {
      ChartType.LineChart -> {
        mCharts.add(LineChartBlock(ChartType.LineChart))
      }
      ChartType.BarChart -> {
        mCharts.add(BarChartBlock(ChartType.BarChart))
      }
    }
  }

  fun addData(data: List<VarElement>) {
    val lastChartIndex = mCharts.size - 1
    if (lastChartIndex < 0) {
      newChart(ChartType.LineChart)
      // Recurses once; the new line chart now exists, so the second call takes the normal path.
      return addData(data)
    }

    when (mCharts[lastChartIndex].type) {
      ChartType.LineChart -> {
        (mCharts[lastChartIndex] as LineChartBlock)
                .plotLineChart.addData(data)
      }
      ChartType.BarChart -> {
        (mCharts[lastChartIndex] as BarChartBlock)
                .plotBarChart.addData(data)
      }
    }
  }

  fun clearData() {
    val lastChartIndex = mCharts.size - 1
    if (lastChartIndex < 0) {
      return
    }

    when (mCharts[lastChartIndex].type) {
      ChartType.LineChart -> {
        (mCharts[lastChartIndex] as LineChartBlock)
                .plotLineChart.clearData()
      }
      ChartType.BarChart -> {
        (mCharts[lastChartIndex] as BarChartBlock)
                .plotBarChart.clearData()
      }
    }
  }

  /**
   * Returns the backing mutable list itself, so callers see later additions and removals.
   */
  fun getCharts() = mCharts

  fun closeChart() {
    if (mCharts.size > 0) {
      mCharts.removeAt(mCharts.size - 1)
    }
  }

  fun closeAllChart() {
    mCharts.clear()
  }
}
