/*
 * Base entry of the chart list, holding its ChartType and a title.
 */
package com.telviza.programmablecalculator.ui.chart

open class ChartBlock(var type: ChartType) {
  var title: String = ""
}
