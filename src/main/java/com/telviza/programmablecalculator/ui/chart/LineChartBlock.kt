/*
 * Chart block for line charts, carrying its own PlotLineChart instance.
 */
package com.telviza.programmablecalculator.ui.chart

class LineChartBlock(type: ChartType) : ChartBlock(type) {
  var plotLineChart = PlotLineChart()
}
