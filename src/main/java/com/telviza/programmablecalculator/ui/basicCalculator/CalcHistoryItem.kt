/*
 * Holds one history entry, which is a formula and its result.
 */
package com.telviza.programmablecalculator.ui.basicCalculator

class CalcHistoryItem(var formula: String, var result: String)
