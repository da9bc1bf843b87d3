/*
 * Numbered code block kinds; fromInt maps a number back to its kind and throws
 * NoSuchElementException for an unknown one, such as 9.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

enum class CodeBlockType(val value: Int) {
    EmptyCode(0), CodeTitle(1), Normal(2), Notes(3),
    Assignment(4), If(5), Else(6), For(7), End(8);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
