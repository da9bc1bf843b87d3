/*
 * Pairs a group title with its mutable list of variable rows.
 */
package com.telviza.programmablecalculator.common

data class VariableInfoGroup (
    var groupTitle : String,
    var groupVar : MutableList<VariableInfoFormat>
)
