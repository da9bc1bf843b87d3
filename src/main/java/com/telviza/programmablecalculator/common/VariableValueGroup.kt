/*
 * Pairs a group title with a mutable list of parser VarElement values.
 */
package com.telviza.programmablecalculator.common

import com.telviza.programmablecalculator.parser.VarElement

data class VariableValueGroup (
    var groupTitle : String,
    var groupVar : MutableList<VarElement>
)
