/*
 * Pairs a group title with the functions listed under it.
 */
package com.telviza.programmablecalculator.common

data class FunctionGroup(
    var groupTitle: String,
    var groupFunction: List<FunctionDefine>
)
