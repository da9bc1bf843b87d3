/*
 * Holds one variable row's labels, value text and read/write permission flags.
 */
package com.telviza.programmablecalculator.common

data class VariableInfoFormat (
    var name : String,
    var textName : String,
    var valueStr : String,
    var isReadable : Boolean,
    var isWriteable : Boolean
)
