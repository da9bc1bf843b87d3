/*
 * Chart block for bar charts, carrying its own PlotBarChart instance.
 */
package com.telviza.programmablecalculator.ui.chart

class BarChartBlock(type: ChartType) : ChartBlock(type) {
    var plotBarChart = PlotBarChart()
}
