/*
 * Holds one function entry parsed from a JSON asset, used for display and insertion.
 */
package com.telviza.programmablecalculator.common

data class FunctionDefine(
    var name : String,
    var nameText: String,
    var cursorBack: Int,
    var isBasicFunc: Boolean,
    var description: String,
    var image: String,
    var syntax: String,
    var input: List<String>,
    var output: List<String>
)
