/*
 * Chart kinds with integer codes; fromInt throws NoSuchElementException for unknown codes.
 */
package com.telviza.programmablecalculator.ui.chart

enum class ChartType(val value: Int) {
  LineChart(0),
  BarChart(1);
  companion object {
      fun fromInt(value: Int) = values().first { it.value == value }
  }
}
