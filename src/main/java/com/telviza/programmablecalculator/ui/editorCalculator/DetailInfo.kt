/*
 * One log entry: a time string and its message text.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

data class DetailInfo(
    var time: String, var info: String
)
